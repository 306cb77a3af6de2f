/* Stand-in for Play services maps (see stubs/play-services/pom.xml): told when the map is ready. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
