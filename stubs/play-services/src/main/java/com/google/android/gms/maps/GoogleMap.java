/*
 * Stand-in for Play services maps (see stubs/play-services/pom.xml). The map keeps what the app
 * adds until clear(), and its camera, type, settings and listeners. Its view is a plain
 * solid-colour surface: a tap on it reaches the app as a map delivers it (a marker under the
 * finger, else a clickable polyline under it, else the position), and an info window is shown
 * over the surface at its marker.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.List;

public final class GoogleMap implements Marker.Host {

    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    /** How near, in pixels, a tap must fall to a marker or a polyline to hit it. */
    private static final int TOUCH_SLOP = 24;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    final FrameLayout view;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<CircleOptions> circles = new ArrayList<>();
    private final List<GroundOverlayOptions> groundOverlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private int markerCount;
    private int polylineCount;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnPolylineClickListener polylineClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private View infoWindow;
    private Marker infoWindowMarker;

    GoogleMap(Context context) {
        view = new FrameLayout(context) {
            /** An info window is a picture on the map: every touch is the map's. */
            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                return true;
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // Only a lifted finger is handled, as a tap; drags, flings and pinches neither pan
                // nor zoom this stub's camera, whatever UiSettings says, unlike the Maps SDK's
                // gestures.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    tap(new Point((int) event.getX(), (int) event.getY()));
                }
                return true;
            }
        };
        view.setBackgroundColor(Color.rgb(20, 60, 110));
    }

    public void clear() {
        hideInfoWindow(null);
        markers.clear();
        polylines.clear();
        circles.clear();
        groundOverlays.clear();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, "m" + markerCount++, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline("pl" + polylineCount++, options);
        polylines.add(polyline);
        return polyline;
    }

    /**
     * Returns nothing in this stub, where the Maps SDK's addCircle returns a Circle, and
     * addGroundOverlay a GroundOverlay, that can be changed or removed later.
     */
    public void addCircle(CircleOptions options) {
        circles.add(options);
    }

    public void addGroundOverlay(GroundOverlayOptions options) {
        groundOverlays.add(options);
    }

    /**
     * These list getters for what was added, and getInfoWindowView, exist only in this stub; the
     * Maps SDK's GoogleMap offers no such lists.
     */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public List<CircleOptions> getCircles() {
        return new ArrayList<>(circles);
    }

    public List<GroundOverlayOptions> getGroundOverlays() {
        return new ArrayList<>(groundOverlays);
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera, view.getWidth(), view.getHeight());
        placeInfoWindow();
    }

    public void animateCamera(CameraUpdate update) {
        // The camera jumps at once, where the Maps SDK animates the move over time.
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        // The type is only stored; the surface stays one solid colour for every type, unlike the
        // Maps SDK, which draws different tiles or none.
        mapType = type;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // No permission check here; the Maps SDK throws SecurityException when the location layer
        // is enabled without a location permission.
        myLocationEnabled = enabled;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        polylineClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    @Override
    public void showInfoWindow(Marker marker) {
        hideInfoWindow(null);
        View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            View contents = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoContents(marker);
            if (contents == null) {
                if (marker.getTitle() == null) {
                    return;
                }
                TextView text = new TextView(view.getContext());
                text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
                contents = text;
            }
            FrameLayout frame = new FrameLayout(view.getContext());
            frame.setBackgroundColor(Color.WHITE);
            frame.addView(contents);
            window = frame;
        }
        view.addView(window, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        infoWindow = window;
        infoWindowMarker = marker;
        placeInfoWindow();
        marker.setInfoWindowShown(true);
    }

    /**
     * The info window stands above its marker, centred, wherever the camera goes. It is measured
     * as the map's layout measures it, within the map's size.
     */
    private void placeInfoWindow() {
        if (infoWindow != null) {
            infoWindow.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.AT_MOST));
            Point at = getProjection().toScreenLocation(infoWindowMarker.getPosition());
            infoWindow.setTranslationX(at.x - infoWindow.getMeasuredWidth() / 2f);
            infoWindow.setTranslationY(at.y - infoWindow.getMeasuredHeight());
        }
    }

    @Override
    public void hideInfoWindow(Marker marker) {
        if (infoWindow != null) {
            view.removeView(infoWindow);
            infoWindow = null;
            infoWindowMarker = null;
        }
        for (Marker each : markers) {
            each.setInfoWindowShown(false);
        }
    }

    @Override
    public void remove(Marker marker) {
        if (marker.isInfoWindowShown()) {
            hideInfoWindow(marker);
        }
        markers.remove(marker);
    }

    /** Hands the map to each waiting callback on the main thread, and forgets them. */
    void handOver(List<OnMapReadyCallback> callbacks) {
        final List<OnMapReadyCallback> waiting = new ArrayList<>(callbacks);
        callbacks.clear();
        new Handler(Looper.getMainLooper()).post(() -> {
            for (OnMapReadyCallback callback : waiting) {
                callback.onMapReady(this);
            }
        });
    }

    /** The info window on show, or null. */
    public View getInfoWindowView() {
        return infoWindow;
    }

    private void tap(Point point) {
        Projection projection = getProjection();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Point at = projection.toScreenLocation(marker.getPosition());
            if (Math.abs(at.x - point.x) <= TOUCH_SLOP && Math.abs(at.y - point.y) <= TOUCH_SLOP) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                    marker.showInfoWindow();
                }
                return;
            }
        }
        for (int i = polylines.size() - 1; i >= 0; i--) {
            Polyline polyline = polylines.get(i);
            if (polyline.isClickable() && polylineClickListener != null && isNear(polyline, point, projection)) {
                polylineClickListener.onPolylineClick(polyline);
                return;
            }
        }
        hideInfoWindow(null);
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(point));
        }
    }

    private static boolean isNear(Polyline polyline, Point point, Projection projection) {
        List<LatLng> points = polyline.getPoints();
        for (int i = 0; i + 1 < points.size(); i++) {
            Point a = projection.toScreenLocation(points.get(i));
            Point b = projection.toScreenLocation(points.get(i + 1));
            double dx = b.x - a.x;
            double dy = b.y - a.y;
            double length = dx * dx + dy * dy;
            double t = length == 0 ? 0 : Math.max(0, Math.min(1, ((point.x - a.x) * dx + (point.y - a.y) * dy) / length));
            if (Math.hypot(a.x + t * dx - point.x, a.y + t * dy - point.y) <= TOUCH_SLOP) {
                return true;
            }
        }
        return false;
    }
}
