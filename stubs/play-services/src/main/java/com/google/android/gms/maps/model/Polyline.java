/* Stand-in for Play services maps (see stubs/play-services/pom.xml): a line on the map. */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the Maps SDK Polyline, this one is read-only, with no setters and no remove.
 */
public final class Polyline {

    private final String id;
    private final PolylineOptions options;

    public Polyline(String id, PolylineOptions options) {
        this.id = id;
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(options.points);
    }

    public int getColor() {
        return options.color;
    }

    public float getWidth() {
        return options.width;
    }

    public boolean isClickable() {
        return options.clickable;
    }
}
