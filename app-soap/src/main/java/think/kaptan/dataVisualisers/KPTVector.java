/*
 * Wraps one received current vector and derives the geometry used to draw it: a start position, a
 * tip displaced by the scaled u (east) and v (north) components, and two arrowhead points set back
 * from the tip. Angles come from atan2(u, v), so they are measured clockwise from north.
 */
package think.kaptan.dataVisualisers;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.teltenor.kaptanSoap.Vector;

import think.kaptan.KPTMapItem;
import think.kaptan.MethodExtensions;

class KPTVector implements KPTMapItem {

    public KPTVector(final Vector vector) {
        super();
        setVector(vector);
    }

    public Integer timeDelta() {
        return Math.abs(getVector().timeDelta);
    }

    public LatLng getLatLng() {
        return new LatLng(getVector().latitude, getVector().longitude);
    }

    public LatLng getEndLatLng() {
        return getEndLatLng(1.0);
    }

    /**
     * The velocity scale stretches the components before they are added, with v applied to
     * latitude and u applied to longitude.
     */
    public LatLng getEndLatLng(final Double velocityScale) {
        return new
                LatLng(getVector().latitude + getVector().vPartialVector * velocityScale,
                getVector().longitude + getVector().uPartialVector  * velocityScale);
    }
    /**
     * Base arrowhead barb length in degrees; it is scaled but never drawn shorter than 0.013.
     */
    Double arrowLength = 0.03;
    Double minScaledArrowLength = 0.013;

    /**
     * This barb uses the arrow angle plus a quarter turn. For u=0 and v=1 (north), the angle is
     * 3π/4 + π/2 and the length is max(0.03, 0.013) = 0.03, giving a latitude offset of -0.021 and
     * a longitude offset of -0.021 from the tip.
     */
    public LatLng getEndCoordinateOfArrow(final Double velocityScale) {

        final Double scaledArrowLength = Math.max(arrowLength * velocityScale, minScaledArrowLength);

        final Double uArrow = Math.sin(getAngleOfArrow() + Math.PI/2) * scaledArrowLength;
        final Double vArrow = Math.cos(getAngleOfArrow() + Math.PI/2) * scaledArrowLength;

        return new LatLng(getEndLatLng(velocityScale).latitude + vArrow,
                getEndLatLng(velocityScale).longitude + uArrow);
    }

    public LatLng getEndCoordinateOfArrow() {
        return getEndCoordinateOfArrow(1.0);
    }

    /**
     * The matching barb at the arrow angle: for u=0 and v=1 it is offset by -0.021 latitude and
     * +0.021 longitude, so both barbs sit behind a north-pointing tip.
     */
    public LatLng getStartCoordinateOfArrow(final Double velocityScale) {

        final Double scaledArrowLength = Math.max(arrowLength * velocityScale, minScaledArrowLength);

        final Double uArrow = Math.sin(getAngleOfArrow() ) * scaledArrowLength;
        final Double vArrow = Math.cos(getAngleOfArrow() ) * scaledArrowLength;

        return new LatLng(getEndLatLng(velocityScale).latitude + vArrow,
                getEndLatLng(velocityScale).longitude + uArrow);
    }

    public LatLng getStartCoordinateOfArrow() {
        return getStartCoordinateOfArrow(1.0);
    }

    /**
     * Turning the vector's angle back by π and off by π/4 makes the two barbs, a quarter turn
     * apart, straddle the reverse direction.
     */
    public Double getAngleOfArrow() {
        return getAngleInRadians() - Math.PI / 4 + Math.PI;
    }

    public Double getMagnitude() {
        return Math.sqrt(Math.pow(getVector().uPartialVector, 2) + Math.pow(getVector().vPartialVector, 2));
    }

    public Double getAngleInDegrees() {
        final Double dir = getAngleInRadians();
        final Double deg = dir * 180/Math.PI;
        // Shifts negative results into the 0–360 range; for example u=-1 and v=0 give -90, which
        // becomes 270 (west).
        return (deg >= 0)? deg : 360 + deg;
    }

    public Double getAngleInRadians() {
        return Math.atan2(getVector().uPartialVector, getVector().vPartialVector);
    }

    public Location getLocation() {
        return MethodExtensions.locationFromLatLng(getLatLng());
    }
    private Vector mVector;
    public Vector getVector(){
        return mVector;
    }
    public void setVector(final Vector vector){
        mVector = vector;
    }

}
