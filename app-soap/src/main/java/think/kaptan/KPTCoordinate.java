/*
 * Exposes one position as both a map LatLng and an Android Location.
 */
package think.kaptan;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

public interface KPTCoordinate {
    public LatLng getLatLng();

    public Location getLocation();
}
