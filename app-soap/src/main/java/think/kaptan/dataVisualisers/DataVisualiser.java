/*
 * Drives one data layer on a GoogleMap. It keeps a current date snapped to an hour frequency and
 * minute, optional min and max bounds, and an updating flag, and hands them to a top menu through
 * the DataSource callbacks. Rewind, fast-forward and progress change the date and then call
 * updateDataForDate. That method either reuses existing data or fetches through the getDataForDate
 * hook, which ends by calling dataCompletionHandlerForDate. Overlay images are found by date-built
 * URLs, probed with HEAD requests, loaded through Picasso and fitted to the configured bounds. It
 * also handles map taps and builds info windows from the cell lists stored for each marker.
 */
package think.kaptan.dataVisualisers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import think.kaptan.ColorMapOptions;
import think.kaptan.KPTConfig;
import think.kaptan.KPTDate;
import think.kaptan.R;
import think.kaptan.SectionDescription;
import think.kaptan.TopMenuFragment;

public class DataVisualiser implements TopMenuFragment.DataSource, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.InfoWindowAdapter {
    /**
     * Bounds that each downloaded overlay bitmap is stretched over; the constructor sets them from
     * the two configured corner coordinates.
     */
    LatLngBounds mOverlayBounds;
    /**
     * Scale passed to every KPTVector geometry call in drawVector.
     */
    Double vectorDrawingScale = 0.1;
    /**
     * Cell rows for each marker, read by getInfoWindow; removeAllMarkers does not clear entries
     * here.
     */
    private Map<Marker, ArrayList<MapInfoCellData>> markersMap = new HashMap<>();
    private Context mContext;
    private DataVisualiserDelegate delegate;
    private GoogleMap map;
    private ColorMapOptions mColorMapOptions = new ColorMapOptions();
    private KPTDate lastRetrievedDate;
    private KPTDate mMinDate;
    private KPTDate mMaxDate;
    /**
     * Starts at the current time, snapped to a 1-hour step at minute 0; later setDate calls snap
     * with the instance frequency and minute.
     */
    private KPTDate mDate = new KPTDate().dateForHourFrequency(1, 0);
    private Integer mHourFrequency = 3;
    private Integer mMinute = 0;
    private KPTDate.DateStringType overlayImageURLDateType = KPTDate.DateStringType.RAW_WITH_HOUR;
    private String mUserText = "";
    private Drawable showsMoreButtonDrawable;
    private String overlayImageURLPrefix = "";
    private String overlayImageURLSuffix = "";
    /**
     * True while a fetch started by updateDataForDate is in flight; it blocks updateData, rewind
     * and fast-forward.
     */
    private Boolean isUpdating = false;
    private Boolean showsMoreButton = false;
    /**
     * Decides whether updateDataForDate fetches or reuses data; public so callers can change it
     * directly.
     */
    public CachingType cachingType = CachingType.ASK_VISUALISER;
    private ArrayList<Marker> markers = new ArrayList<>();
    private SectionDescription mSectionDescription = new SectionDescription();
    /**
     * Held in a field because Picasso keeps only a weak reference to a Target, so a local one
     * could be collected before the load ends. Each drawOverlayForDate call replaces it.
     */
    private Target target;

    public DataVisualiser(Context context) {
        setContext(context);
        LatLng maxCoordinate = KPTConfig.IMAGE_OVERLAY_MAX_COORDINATE;
        LatLng minCoordinate = KPTConfig.IMAGE_OVERLAY_MIN_COORDINATE;

        setOverlayBounds(new LatLngBounds(minCoordinate, maxCoordinate));
    }

    public SectionDescription getSectionDescription() {
        return mSectionDescription;
    }

    public ColorMapOptions getColorMapOptions() {
        return mColorMapOptions;
    }

    public void setColorMapOptions(ColorMapOptions mColorMapOptions) {
        this.mColorMapOptions = mColorMapOptions;
        // Notifies the delegate so the map and menu can refresh with the new options.
        dataUpdated();
    }

    public void afterOverlayRender(GoogleMap mapView) {
        addForegroundLayers(mapView);
    }

    public void addForegroundLayers(GoogleMap mapView) {
        // The two fixed images come from bundled resources and configured bounds, with no bearing.
        GroundOverlayOptions maltaOverlayOptions = new GroundOverlayOptions().image(BitmapDescriptorFactory.fromResource(R.drawable.malta_image)).positionFromBounds(KPTConfig.MALTA_BOUNDS).bearing(0f);
        GroundOverlayOptions sicilyOverlayOptions = new GroundOverlayOptions().image(BitmapDescriptorFactory.fromResource(R.drawable.sicily_image)).positionFromBounds(KPTConfig.SICILY_BOUNDS).bearing(0f);
        getMap().addGroundOverlay(maltaOverlayOptions);
        getMap().addGroundOverlay(sicilyOverlayOptions);
    }

    public KPTDate getLastRetrievedDate() {
        return lastRetrievedDate;
    }

    public Drawable getImageForInfoWindow() {
        return getSectionDescription().getAltImage();
    }

    public void setLastRetrievedDate(KPTDate lastRetrievedDate) {
        this.lastRetrievedDate = lastRetrievedDate;
    }

    public static String getFormattedLocationInDegree(double lat, double lng) {
        String formattedLocation;
        try {
            // Each value is rounded to whole arc-seconds before being split. For example 35.9
            // gives 129240 s, which is 35°, 54', 0" N, and 14.5123 gives 52244 s, which is 14°,
            // 30', 44" E.
            int latSeconds = (int) Math.round(lat * 3600);
            // Integer division truncates toward zero and Math.abs drops the remainder's sign. So
            // -35.9 gives -35 degrees and remainder 3240, shown as 35°54'0" with the letter taken
            // from the sign.
            int latDegrees = latSeconds / 3600;
            latSeconds = Math.abs(latSeconds % 3600);
            int latMinutes = latSeconds / 60;
            latSeconds %= 60;

            int longSeconds = (int) Math.round(lng * 3600);
            int longDegrees = longSeconds / 3600;
            longSeconds = Math.abs(longSeconds % 3600);
            int longMinutes = longSeconds / 60;
            longSeconds %= 60;
            // The hemisphere letter follows the sign of the value, so -0.5 is S or W too.
            String latHemisphere = lat >= 0 ? "N" : "S";
            String lngHemisphere = lng >= 0 ? "E" : "W";

            formattedLocation = Math.abs(latDegrees) + "°" + latMinutes + "'" + latSeconds + "\"" + latHemisphere + " " + Math.abs(longDegrees) + "°" + longMinutes + "'" + longSeconds + "\"" + lngHemisphere;
        } catch (Exception e) {
            // Fallback: both values as plain decimals, width eight with five places, separated by
            // two spaces.
            formattedLocation = "" + String.format("%8.5f", lat) + "  " + String.format("%8.5f", lng);
        }
        return formattedLocation;
    }

    public KPTDate.DateStringType getOverlayImageURLDateType() {
        return overlayImageURLDateType;
    }

    public void setOverlayImageURLDateType(KPTDate.DateStringType overlayImageURLDateType) {
        this.overlayImageURLDateType = overlayImageURLDateType;
    }

    public ArrayList<Marker> getMarkers() {
        return markers;
    }

    public void setMarkers(ArrayList<Marker> markers) {
        this.markers = markers;
    }

    /**
     * Empty hook run by onMapClick when no markers are shown.
     */
    protected void processClosestToCoordinate(LatLng position) {
    }

    @Override
    public void onMapClick(LatLng location) {
        // The delegate hears every tap, before any markers change.
        if (delegate != null) {
            delegate.dataVisualiserDidTapOnMap(this);
        }
        // A tap while markers are shown only clears them. Only a tap on a bare map goes on to the
        // closest-coordinate lookup.
        if (markers.size() > 0) {
            removeAllMarkers();
        } else {
            processClosestToCoordinate(location);
        }
    }

    public void setDateToOverlayAvailablity(Integer daysBack) {
        // The search starts at the current time moved by daysBack through dateByAddingDays. With
        // no image found, the current date stays, and setDate still re-snaps it and notifies.
        KPTDate startingDate = closestDateWhereImageExistsFromDate(new KPTDate().dateByAddingDays(daysBack));
        if (startingDate == null)
            startingDate = getDate();
        setDate(startingDate);
    }

    private KPTDate closestDateWhereImageExistsFromDate(KPTDate date) {
        return closestDateWhereImageExistsFromDate(date, 3, 0);
    }

    private KPTDate closestDateWhereImageExistsFromDate(KPTDate date, Integer maxDaysToGoBack, Integer atHour) {
        KPTDate closestDate = date;

        // The hour is fixed to atHour (0 from the two-argument overload) so each probe targets the
        // same time of day.
        closestDate = closestDate.dateByChangingHour(atHour);

        // Each failed probe is followed by the limit check, so the candidate that first exceeds
        // the limit is itself probed before the method gives up with null.
        while (!imageExistsAtURLString(overlayURLStringForDate(closestDate))) {
            if (closestDate.daysToDate(date) > maxDaysToGoBack) {
                closestDate = null;
                break;
            }
            closestDate = closestDate.dateByAddingDays(-1);
        }

        return closestDate;
    }

    private Boolean imageExistsAtURLString(String imageURLString) {
        Boolean imageExists;
        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            // This static setting applies to every later HttpURLConnection. A redirect reply
            // therefore counts as no image instead of being followed.
            HttpURLConnection.setFollowRedirects(false);
            HttpURLConnection con =
                    (HttpURLConnection) new URL(imageURLString).openConnection();
            // HEAD asks only for the status, so the image body is not downloaded; only 200 counts
            // as present, and any exception counts as absent.
            con.setRequestMethod("HEAD");

            imageExists = (con.getResponseCode() == HttpURLConnection.HTTP_OK);
            con.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
            imageExists = false;
        }
        return imageExists;
    }

    public void setDateAndRangeToOverlayAvailablity() {
        setDateAndRangeToOverlayAvailablity(1);
    }

    public void setDateAndRangeToOverlayAvailablity(Integer daysBack) {
        // The date must be settled first, because the day range is computed from it.
        setDateToOverlayAvailablity(daysBack);
        setRangeToDayRange();
    }

    public String overlayURLStringForDate(KPTDate date) {
        String baseImageURL = "http://overlays.example:8080/CalypsoService/temp/";
        String imagePrefix = getOverlayImageURLPrefix();
        // The URL is the base path, the prefix, the date rendered in overlayImageURLDateType, the
        // suffix, a dot and the configured file type. Prefix and suffix default to empty strings.
        return baseImageURL + imagePrefix + date.getDateString(getOverlayImageURLDateType()) + getOverlayImageURLSuffix() + "." + KPTConfig.BASE_IMAGE_FILE_TYPE;
    }

    public LatLngBounds getOverlayBounds() {
        return mOverlayBounds;
    }

    public void setOverlayBounds(LatLngBounds mOverlayBounds) {
        this.mOverlayBounds = mOverlayBounds;
    }

    protected void drawVector(KPTVector vector, GoogleMap mapView, ColorScheme colorScheme, DrawType drawingType) {
        Double scale = vectorDrawingScale;

        // The scheme picks either the vector's main or its alternative RGB components.
        Integer color = 0;
        switch (colorScheme) {
            case DEFAULT:
                color = Color.rgb(vector.getVector().red.intValue(), vector.getVector().green.intValue(), vector.getVector().blue.intValue());
                break;
            case ALTERNATIVE:
                color = Color.rgb(vector.getVector().altRed.intValue(), vector.getVector().altGreen.intValue(), vector.getVector().altBlue.intValue());
                break;
        }

        switch (drawingType) {
            case WITH_ARROWS:
                // One polyline, width 3, runs through five points in order: arrow start point,
                // vector end, arrow end point, a point just off the end, then the vector's own
                // coordinate.
                getMap().addPolyline(new PolylineOptions().add(vector.getStartCoordinateOfArrow(scale), vector.getEndLatLng(scale), vector.getEndCoordinateOfArrow(scale), shiftedLatLng(vector.getEndLatLng(scale)), vector.getLatLng()).color(color).width(3));
                break;
            case ALTERNATIVE:
                // CircleOptions radius is in metres, so each vector shows as a filled 130 m dot in
                // its color.
                getMap().addCircle(new CircleOptions().center(vector.getLatLng()).radius(130.0).strokeColor(color).fillColor(color));
                break;
        }
    }

    protected LatLng shiftedLatLng(LatLng location) {
        // 0.000001 degrees is added to both axes, moving the point slightly north-east.
        Double shift = 0.000001;
        return new LatLng(location.latitude + shift, location.longitude + shift);
    }

    public DataVisualiser getSelf() {
        return this;
    }

    public void drawOverlayForDate(final KPTDate date, final GoogleMap mapView) {
        String urlString = overlayURLStringForDate(date);

        // The callbacks run after the download, when the current date may have moved on.
        target = new Target() {
            @Override
            public void onBitmapLoaded (Bitmap bitmap, Picasso.LoadedFrom from){
                GroundOverlayOptions options = new GroundOverlayOptions().image(BitmapDescriptorFactory.fromBitmap(bitmap)).positionFromBounds(getOverlayBounds()).bearing(0f);
                // A bitmap for a date that is no longer current is dropped, so a slow load cannot
                // overwrite a newer one.
                if (date.equals(getDate())) {
                    // Nothing is drawn without a delegate, and the delegate can veto. On approval
                    // the whole map is cleared, so markers, vectors and earlier overlays go, and
                    // the foreground layers are added again.
                    if (getDelegate() != null && getDelegate().dataVisualiserWillShowNewMapOverlay(getSelf(), mapView)) {
                        mapView.clear();
                        mapView.addGroundOverlay(options);
                        afterOverlayRender(mapView);
                    }
                }
            }

            @Override
            public void onBitmapFailed (Drawable errorDrawable){
                // Unlike a success, a failure clears the map whatever the date, though only with
                // delegate approval.
                if (getDelegate() != null && getDelegate().dataVisualiserWillShowNewMapOverlay(getSelf(), mapView)) {
                    mapView.clear();
                }
            }

            @Override
            public void onPrepareLoad (Drawable placeHolderDrawable){
            }
        };
        Picasso.with(getContext()).load(urlString).into(target);
    }

    public void scrollToShowTopOfView(final View newView, final Marker marker, final GoogleMap mGoogleMap) {
        LatLng markerCoordinate = marker.getPosition();
        final Point markerPoint = mGoogleMap.getProjection().toScreenLocation(markerCoordinate);

        // Posted so it runs after the view is measured, when its width and height are known.
        newView.post(new Runnable() {
            @Override
            public void run() {
                // The window is taken to sit centred above the marker, so its top corners are half
                // a width either side, one full height up.
                Point newPointTopRight = new Point(markerPoint.x + newView.getMeasuredWidth() / 2, markerPoint.y - newView.getMeasuredHeight());

                Point newPointTopLeft = new Point(markerPoint.x - newView.getMeasuredWidth() / 2, markerPoint.y - newView.getMeasuredHeight());

                Point newPointTopCenter = new Point(markerPoint.x, markerPoint.y - newView.getMeasuredHeight());

                LatLng newCoordinateTopRight = mGoogleMap.getProjection().fromScreenLocation(newPointTopRight);

                LatLng newCoordinateTopLeft = mGoogleMap.getProjection().fromScreenLocation(newPointTopLeft);

                LatLng newCoordinateTopCenter = mGoogleMap.getProjection().fromScreenLocation(newPointTopCenter);

                // The camera moves only when a top corner is off-screen. The new centre keeps the
                // marker's x, and keeps the current centre's y if the top centre is still visible.
                if (!(mGoogleMap.getProjection().getVisibleRegion().latLngBounds.contains(newCoordinateTopRight) && mGoogleMap.getProjection().getVisibleRegion().latLngBounds.contains(newCoordinateTopLeft))) {
                    Point centerPoint = mGoogleMap.getProjection().toScreenLocation(mGoogleMap.getCameraPosition().target);

                    // Example: marker at (200,150), view 300 by 400, centre (540,960). The top is
                    // at y -250, which is not visible, so newY is -250+960-60=650. Centring there
                    // shifts content down 310 px, and the window's top ends 60 px below the screen
                    // edge.
                    Float newYCenter = mGoogleMap.getProjection().getVisibleRegion().latLngBounds.contains(newCoordinateTopCenter) ? (float) centerPoint.y : (float) (newPointTopRight.y + centerPoint.y - 60);
                    Point newCenter = new Point(markerPoint.x, newYCenter.intValue());
                    mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(mGoogleMap.getProjection().fromScreenLocation(newCenter)));
                }
            }
        });
    }

    protected KPTDate dateToRetrieveToShowDate(KPTDate date) {
        // The base version ignores its argument and fetches the current date. An override changes
        // which date is fetched and recorded in lastRetrievedDate.
        return getDate();
    }

    public String getOverlayImageURLPrefix() {
        return overlayImageURLPrefix;
    }

    public void setOverlayImageURLPrefix(String overlayImageURLPrefix) {
        this.overlayImageURLPrefix = overlayImageURLPrefix;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false keeps the map's default marker handling, which opens the info window.
        return false;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A marker without cells, such as a transect end, has no window of its own.
        if (getMarkersMap().get(marker) == null) {
            return null;
        }
        // Each call builds a new view with the marker's title and one row per stored cell.
        View v = View.inflate(getContext(), R.layout.map_info_window_layout, null);
        final ListView lv = (ListView) v.findViewById(R.id.listView);

        ArrayList<MapInfoCellData> items = getMarkersMap().get(marker);

        TextView titleTextView = (TextView)v.findViewById(R.id.titleTextView);
        titleTextView.setText(marker.getTitle());

        lv.setAdapter(new InfoWindowListAdapter(getContext(), items));

        // Showing the window may also pan the camera so its top fits on screen.
        scrollToShowTopOfView(v, marker, getMap());

        return v;
    }

    /**
     * Only consulted when getInfoWindow returns null, which it does for a marker without cells.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public GoogleMap getMap() {
        return map;
    }

    public void setMap(GoogleMap mGoogleMap) {
        this.map = mGoogleMap;
    }

    public Map<Marker, ArrayList<MapInfoCellData>> getMarkersMap() {
        return markersMap;
    }

    public Drawable getShowsMoreButtonDrawable() {
        return showsMoreButtonDrawable;
    }

    public void setShowsMoreButtonDrawable(Drawable showsMoreButtonDrawable) {
        this.showsMoreButtonDrawable = showsMoreButtonDrawable;
    }



    public String getOverlayImageURLSuffix() {
        return overlayImageURLSuffix;
    }

    public void setOverlayImageURLSuffix(String overlayImageURLSuffix) {
        this.overlayImageURLSuffix = overlayImageURLSuffix;
    }



    public KPTDate getDate() {
        return mDate;
    }

    public void setDate(KPTDate date) {
        // Every stored date is snapped to the current hour frequency and minute, and any change
        // notifies the delegate.
        mDate = date.dateForHourFrequency(getHourFrequency(), getMinute());
        dataUpdated();
    }

    public Integer getMinute() {
        return mMinute;
    }

    public void setMinute(Integer minute) {
        // Unlike setDate, this does not re-snap mDate or notify.
        mMinute = minute;
    }

    public Integer getHourFrequency() {
        return mHourFrequency;
    }

    public void setHourFrequency(Integer hourFrequency) {
        // Clamped to 0..24, so 30 becomes 24 and -2 becomes 0; the current date is not re-snapped.
        mHourFrequency = Math.min(Math.max(0, hourFrequency), 24);
    }

    public void setSectionDescription(SectionDescription sectionDescription) {
        mSectionDescription = sectionDescription;
        dataUpdated();
    }

    public void updateData(GoogleMap mapView) {
        // Ignored while a fetch is in flight, so overlapping fetches are not started from here.
        if (!getIsUpdating())
            updateDataForDate(getDate(), mapView);
    }

    public void updateDataForDate(final KPTDate date, final GoogleMap mapView) {
        // The snapped date drives setDate and the completion handler, but the cache check receives
        // the unsnapped date.
        final KPTDate fixedDate = date.dateForHourFrequency(getHourFrequency(), getMinute());
        if (fixedDate != null) {
            setDate(fixedDate);
            // NO_RELOADING always reuses; ASK_VISUALISER reuses only when the hook approves.
            // NO_CACHING, or a refusal, fetches.
            if (cachingType == CachingType.NO_RELOADING) {
                dataCompletionHandlerForDate(getDate(), mapView);
            } else if (cachingType == CachingType.ASK_VISUALISER && shouldLoadFromCacheForDate(date)) {
                dataCompletionHandlerForDate(getDate(), mapView);
            } else {
                // The flag is raised before the fetch and cleared only inside the runnable. A
                // getDataForDate override must run that runnable, or updateData, rewind and
                // fast-forward stay blocked.
                startUpdating();
                KPTDate dateToRetrieve = dateToRetrieveToShowDate(getDate());
                setLastRetrievedDate(dateToRetrieve);

                getDataForDate(dateToRetrieve, mapView, new Runnable() {
                    @Override
                    public void run() {
                        stopUpdating();

                        dataCompletionHandlerForDate(fixedDate, mapView);
                    }
                });
            }
        }
    }

    /**
     * Fetch hook: the base does nothing; overrides load data for the date and then run the
     * runnable.
     */
    protected void getDataForDate(KPTDate date, GoogleMap mapView, Runnable runnable) {
    }

    /**
     * Cache hook for ASK_VISUALISER; the base never reuses.
     */
    protected Boolean shouldLoadFromCacheForDate(KPTDate date) {
        return false;
    }

    protected void dataCompletionHandlerForDate(KPTDate date, GoogleMap mapView) {
    }

    public Drawable drawableForShowsMoreButton() {
        return getShowsMoreButtonDrawable();
    }

    @Override
    public String titleForTopMenu(TopMenuFragment topMenuFragment) {
        return getSectionDescription().getTemporaryMenuTitle();
    }

    @Override
    public String htmlDescriptionForTopMenu(TopMenuFragment topMenuFragment) {
        return getSectionDescription().getHtmlDescription();
    }

    @Override
    public String subtitleForTopMenu(TopMenuFragment topMenuFragment) {
        // Hours appear in the subtitle only when the menu shows date and time controls.
        return getDate().getDateString(getSectionDescription().getExpandedViewMode() == TopMenuFragment.ViewMode.WITH_DATE_AND_TIME_CONTROLS ? KPTDate.DateStringType.DESCRIPTION_WITH_HOUR : KPTDate.DateStringType.DESCRIPTION_WITHOUT_HOUR);
    }

    @Override
    public TopMenuFragment.ViewMode expandedViewModeForTopMenu(TopMenuFragment topMenuFragment) {
        return getSectionDescription().getExpandedViewMode();
    }

    @Override
    public Drawable drawableForTopMenu(TopMenuFragment topMenuFragment) {
        return getSectionDescription().getAltImage();
    }

    @Override
    public KPTDate dateForTopMenu(TopMenuFragment topMenuFragment) {
        return getDate();
    }

    public void setRangeToDayRange() {
        // The range runs from midday the day before to midday of the current date, and the date is
        // then moved to the range start.
        setMinDate(getDate().dateAtMiddayByAddingDay(-1));
        setMaxDate(getDate().dateAtMiddayByAddingDay(0));
        setDate(getMinDate());
    }

    @Override
    public KPTDate minDateForTopMenu(TopMenuFragment topMenuFragment) {
        return getMinDate();
    }

    @Override
    public KPTDate maxDateForTopMenu(TopMenuFragment topMenuFragment) {
        return getMaxDate();
    }

    @Override
    public Integer hourFrequencyForTopMenu(TopMenuFragment topMenuFragment) {
        return getHourFrequency();
    }

    @Override
    public Integer minuteForTopMenu(TopMenuFragment topMenuFragment) {
        return getMinute();
    }

    @Override
    public Boolean canRewindForTopMenu(TopMenuFragment topMenuFragment) {
        return canRewind();
    }

    @Override
    public Boolean canFastForwardForTopMenu(TopMenuFragment topMenuFragment) {
        return canFastForward();
    }

    @Override
    public Boolean showingActivityIndicatorForTopMenu(TopMenuFragment topMenuFragment) {
        return getIsUpdating();
    }

    public void moreButtonTappedInContext(View moreButton, Context context) {
    }

    public void rewind(GoogleMap mapView) {
        // Both directions refuse while updating or when the date already sits at the bound.
        if (canRewind()) {
            adjustDateByDays(-1);
            updateData(mapView);
        }
    }

    public void fastForward(GoogleMap mapView) {
        if (canFastForward()) {
            adjustDateByDays(1);
            updateData(mapView);
        }
    }

    private void adjustDateByDays(Integer days) {
        KPTDate newDate = getDate().dateByAddingDays(days);

        if (days > 0) {
            // Going forward lands at hour 0 of the next day; going back lands at hour 23 of the
            // previous day. A result past the bound is replaced by the bound, and everything is
            // snapped before setDate.
            newDate = newDate.dateByChangingHour(0);
            if (getMaxDate() != null && getMaxDate().isBefore(newDate))
                newDate = getMaxDate().dateForHourFrequency(getHourFrequency(), getMinute());
        } else if (days < 0) {
            newDate = newDate.dateByChangingHour(23);
            if (getMinDate() != null && getMinDate().isAfter(newDate))
                newDate = getMinDate().dateForHourFrequency(getHourFrequency(), getMinute());
        }
        newDate = newDate.dateForHourFrequency(getHourFrequency(), getMinute());
        setDate(newDate);
    }

    public void dataUpdated() {
        // Only some setters reach here: setDate, setColorMapOptions, setSectionDescription,
        // setUserText, setShowsMoreButton and setIsUpdating. setMinDate, setMaxDate, setMinute and
        // setHourFrequency do not.
        if (getDelegate() != null)
            getDelegate().dataVisualiserDidChangeData(this);
    }

    public DataVisualiserDelegate getDelegate() {
        return delegate;
    }

    public void setDelegate(DataVisualiserDelegate delegate) {
        this.delegate = delegate;
    }

    public Boolean canRewind() {
        // False while updating, true with no lower bound, otherwise true only when the date is
        // strictly after the bound.
        return getIsUpdating() ? false : getMinDate() == null ? true : getDate().isAfter(getMinDate());
    }

    public Boolean canFastForward() {
        return getIsUpdating() ? false : getMaxDate() == null ? true : getDate().isBefore(getMaxDate());
    }

    public final void startUpdating() {
        setIsUpdating(true);
    }

    public final void stopUpdating() {
        setIsUpdating(false);
    }

    public Boolean getIsUpdating() {
        return isUpdating;
    }

    public void setIsUpdating(Boolean isUpdating) {
        this.isUpdating = isUpdating;
        dataUpdated();
    }

    public KPTDate getMinDate() {
        // Bounds are stored raw and snapped on each read, so a later change of frequency or minute
        // also moves them.
        return mMinDate == null ? null : mMinDate.dateForHourFrequency(getHourFrequency(), getMinute());
    }

    public void setMinDate(KPTDate minDate) {
        mMinDate = minDate;
    }

    public KPTDate getMaxDate() {
        return mMaxDate == null ? null : mMaxDate.dateForHourFrequency(getHourFrequency(), getMinute());
    }

    public void setMaxDate(KPTDate maxDate) {
        mMaxDate = maxDate;
    }

    public String getUserText() {
        return mUserText;
    }

    public void setUserText(String userText) {
        mUserText = userText;
        dataUpdated();
    }

    public Boolean getShowsMoreButton() {
        return showsMoreButton;
    }

    public void setShowsMoreButton(Boolean showsMoreButton) {
        this.showsMoreButton = showsMoreButton;
        dataUpdated();
    }

    public void progressDate() {
        KPTDate newDate = getDate();
        // Steps by one hour-frequency interval; with a frequency of 3, 21:00 moves to 00:00 the
        // next day. Past the upper bound the date stays put and the delegate is told instead.
        newDate = newDate.dateByAddingHours(getHourFrequency());

        if (getMaxDate() != null && newDate.isAfter(getMaxDate())) {
            if (getDelegate() != null)
                getDelegate().dataVisualiserDidTryToAccessDateOutsideRange(this);
        } else {
            setDate(newDate.dateForHourFrequency(getHourFrequency(), getMinute()));
        }
    }

    public void progressDateAndUpdate(GoogleMap mapView) {
        progressDate();
        updateData(mapView);
    }

    protected void removeAllMarkers() {
        // Removes the markers from the map and empties the list; markersMap entries are left as
        // they were.
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    /**
     * WITH_ARROWS draws a polyline path, and ALTERNATIVE a filled circle.
     */
    enum DrawType {
        WITH_ARROWS,
        ALTERNATIVE
    }

    enum ColorScheme {
        DEFAULT,
        ALTERNATIVE
    }

    /**
     * Read by updateDataForDate to decide between fetching and reusing data.
     */
    enum CachingType {
        NO_CACHING,
        NO_RELOADING,
        ASK_VISUALISER
    }

    class InfoWindowListAdapter extends ArrayAdapter<MapInfoCellData>
    {
        public InfoWindowListAdapter(Context context, List<MapInfoCellData> cells)
        {
            // Resource id 0 is enough because getView inflates its own row layout.
            super(context, 0, cells);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            if (convertView == null)
            {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.map_info_window_row, parent, false);
            }

            // A recycled row is bound again, so it never keeps another cell's data.
            MapInfoCellData data = getItem(position);

            TextView cellTextView = (TextView) convertView.findViewById(R.id.cellTextView);

            ImageView cellImageView = (ImageView) convertView.findViewById(R.id.cellImageView);
            cellImageView.setImageDrawable(data.getDrawable());

            cellTextView.setText(data.getText());

            // Dimmed cells use the dimmed row color resource, and the others the undimmed one.
            cellTextView.setTextColor(getContext().getResources().getColor(data.getDimmed() ? R.color.info_cell_row_dimmed : R.color.info_cell_row_undimmed));

            return convertView;
        }
    }

    public interface DataVisualiserDelegate {
        void dataVisualiserDidTryToAccessDateOutsideRange(DataVisualiser dataVisualiser);

        void dataVisualiserDidChangeData(DataVisualiser dataVisualiser);

        void dataVisualiserDidTapOnMap(DataVisualiser dataVisualiser);

        /**
         * Returning true lets an overlay load or failure clear the map; false leaves the map
         * untouched.
         */
        Boolean dataVisualiserWillShowNewMapOverlay(DataVisualiser dataVisualiser, GoogleMap googleMap);
    }
}
