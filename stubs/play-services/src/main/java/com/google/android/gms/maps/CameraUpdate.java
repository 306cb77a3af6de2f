/* Stand-in for Play services maps (see stubs/play-services/pom.xml): a move of the camera. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraUpdate {

    /** The camera after the move, from the camera before it and the map view's size in pixels. */
    abstract CameraPosition apply(CameraPosition current, int width, int height);
}
