/*
 * Wraps one received scalar sample and exposes its position and non-negative time offset to the
 * map code through the map-item interface.
 */
package think.kaptan.dataVisualisers;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.teltenor.kaptanSoap.Scalar;

import think.kaptan.KPTMapItem;
import think.kaptan.MethodExtensions;

class KPTScalar implements KPTMapItem {

    public KPTScalar(final Scalar scalar) {
        super();
        setScalar(scalar);
    }

    public KPTScalar() {
        this(new Scalar());
    }

    private Scalar mScalar;

    public Scalar getScalar() { return mScalar; }

    /**
     * The offset is returned as an absolute value, so -3 and 3 both read as 3 when samples are
     * filtered by date.
     */
    public Integer timeDelta() {
        return Math.abs(getScalar().timeDelta);
    }

    public LatLng getLatLng() {
        return new LatLng(getScalar().latitude, getScalar().longitude);
    }

    public Location getLocation() {
        return MethodExtensions.locationFromLatLng(this.getLatLng());
    }

    public void setScalar(Scalar value) {
        mScalar = value;
    }
}
