/*
 * Shows a current-drift trajectory for a point the user taps on the map. A tap while idle drops a
 * red marker and sends an asynchronous drift request for the selected hour, coordinate and
 * direction. The reply is wrapped as vector data and drawn as a track; when it holds more than two
 * points, its first and last points get white pins titled with date and position, and the camera
 * fits them. A tap while markers are present clears them instead of requesting. The direction is
 * held state set from the settings dialog, which also retitles the menu, and it is read on each
 * request.
 */
package think.kaptan.dataVisualisers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.teltenor.kaptanSoap.GetCalypsoDataPortBinding;
import com.teltenor.kaptanSoap.IServiceEvents;
import com.teltenor.kaptanSoap.OperationResult;
import com.teltenor.kaptanSoap.VectorData;

import java.util.ArrayList;

import think.kaptan.KPTDate;
import think.kaptan.R;

/**
 * Drift visualiser built on the vector visualiser, with a settings button that opens the direction
 * dialog.
 */
public class DriftVisualiser extends VectorVisualiser {

    public DriftVisualiser(Context context) {
        super(context);
        // Tracks are drawn at unit scale, so the drawn offsets equal the received u and v
        // components.
        vectorDrawingScale = 1.0;
        setHourFrequency(1);
        setShowsMoreButton(true);
        setMaxDate(getDate().dateByAddingHours(-1)); //So that user doesn't see more than -1 H
        // Starts six hours before the maximum date.
        setDate(getMaxDate().dateByAddingHours(-6));
        // The date range therefore spans three days ending one hour before the starting date.
        setMinDate(getMaxDate().dateByAddingDays(-3));
        setShowsMoreButtonDrawable(getContext().getResources().getDrawable(R.drawable.settings_button));
        // Each drift reply depends on the tapped point, so no caching is used.
        cachingType = DataVisualiser.CachingType.NO_CACHING;
    }

    /**
     * Drift data is only requested from a map tap, so a date change fetches nothing: loading ends
     * at once, which keeps map taps accepted and redraws the track held, so playback goes on.
     */
    protected void getDataForDate(final KPTDate date, final GoogleMap mapView, final Runnable completionHandler) {
        completionHandler.run();
    }

    /**
     * Opens a list dialog whose choice sets the direction code sent with later drift requests; a
     * dismissed dialog leaves the current code unchanged.
     */
    public void moreButtonTappedInContext(View sender, Context context) {
        new MaterialDialog.Builder(context)
                .title("Drift")
                .content("Select a time and tap on the map to select point of present position. The viewing of the drift trajectory follows according to the chosen mode: forward to view drift in time from present position; backward to view drift from previous positions; or both.")
                .items(new String[]{"Forward","Backward","Both"})
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // The item index follows the list order, so Forward maps to "1", Backward
                        // to "2" and Both to "3", which are the codes updateDirection recognises.
                        switch (which) {
                            case 0:
                                setDirection("1");
                                break;
                            case 1:
                                setDirection("2");
                                break;
                            case 2:
                                setDirection("3");
                                break;
                            default:
                                break;

                        }
                    }
                }).show();
    }
    /**
     * Marks the visualiser as updating, so further taps are ignored until the reply arrives, then
     * requests drift for the current date at the tapped coordinate.
     */
    protected void getDriftForCoordinate(final LatLng coordinate, final GoogleMap mapView) {
        startUpdating();
        // The date is captured now so that the reply can be checked against it when it arrives.
        final KPTDate date = getDate();
        GetCalypsoDataPortBinding calypsoDataPortBinding = new GetCalypsoDataPortBinding(new IServiceEvents() {
            @Override
            public void Starting() {

            }

            @Override
            public void Completed(OperationResult operationResult) {
                // The SOAP result is cast to VectorData and wrapped, which builds the typed vector
                // list at once.
                KPTVectorData res = new KPTVectorData((VectorData) operationResult.Result);

                // The new track is stored only if the captured request date still equals the last
                // retrieved date; otherwise the reply is dropped, but updating still ends and the
                // held data is redrawn.
                if (date.equals(getLastRetrievedDate()) ) {
                    setVectorData(res);
                }
                stopUpdating();
                // Redraws from the held vector data whether or not this reply was stored.
                dataCompletionHandlerForDate(getDate(), mapView);
                // Re-adds the tapped point, with a black icon, after the track has been drawn.
                getMap().addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker()).position(coordinate)).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.black_marker));
            }
        });
        // Fields are sent as strings in the order year, month, day, hour, longitude, latitude,
        // direction; longitude precedes latitude here.
        calypsoDataPortBinding.getDriftAsync(date.getYearString(KPTDate.YearStringType.LONG),date.getMonthString(),date.getDayString(),date.getHourString(),Double.toString(coordinate.longitude),Double.toString(coordinate.latitude),getDirection());
    }
    /**
     * Draws the held track in the alternative colour scheme and, when it has more than two points,
     * pins both ends and zooms to them.
     */
    protected void dataCompletionHandlerForDate(final KPTDate date, final GoogleMap mapView) {
        ArrayList<KPTVector> vectorList = getVectorData().getVectorsTyped();
        drawVectors(vectorList, mapView, DataVisualiser.ColorScheme.ALTERNATIVE, DataVisualiser.DrawType.ALTERNATIVE);
        // With zero, one or two vectors, the track is drawn but no end pins or camera move follow.
        if (vectorList.size() > 2) {
            KPTVector firstVector = vectorList.get(0);
            KPTVector lastVector = vectorList.get(vectorList.size()-1);

            BitmapDescriptor pin = BitmapDescriptorFactory.fromResource(R.drawable.white_map_marker);
            // Each pin title is the date and time for that vector's time offset, followed on a new
            // line by its position in degrees.
            KPTDate newDate = getVectorData().dateForTimeDeltaAlt(firstVector.getVector().timeDelta);
            getMap().addMarker(new MarkerOptions().position(firstVector.getLatLng()).icon(pin).title(newDate.getDateString(KPTDate.DateStringType.DESCRIPTION_WITH_MONTH)+" " +
                    newDate.getTimeString(false) +"\n" + getFormattedLocationInDegree(firstVector.getLatLng().latitude, firstVector.getLatLng().longitude)));
            newDate = getVectorData().dateForTimeDeltaAlt(lastVector.getVector().timeDelta);
            getMap().addMarker(new MarkerOptions().position(lastVector.getLatLng()).icon(pin).title(newDate.getDateString(KPTDate.DateStringType.DESCRIPTION_WITH_MONTH)+" " +
                    newDate.getTimeString(false) +"\n" + getFormattedLocationInDegree(lastVector.getLatLng().latitude, lastVector.getLatLng().longitude)));

            // Only the two end points set the bounds, so parts of the track that curve outside
            // them may fall off-screen.
            LatLng southWest = southWestLatLng(firstVector.getLatLng(), lastVector.getLatLng());
            LatLng northEast = northEastLatLng(firstVector.getLatLng(), lastVector.getLatLng());

            LatLngBounds bounds = new LatLngBounds(southWest, northEast);
            // The padding of 300 pixels keeps the pins away from the map edges.
            getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 300));
        }

    }
    //Bounds helpers

    private double greatestLatitude(final LatLng firstLatLng, final LatLng secondLatLng) {
        return (firstLatLng.latitude > secondLatLng.latitude) ?  firstLatLng.latitude :  secondLatLng.latitude;
    }
    private double smallestLatitude(final LatLng firstLatLng, final LatLng secondLatLng) {
        return (firstLatLng.latitude < secondLatLng.latitude) ?  firstLatLng.latitude :  secondLatLng.latitude;
    }
    private double greatestLongitude(final LatLng firstLatLng, final LatLng secondLatLng) {
        return (firstLatLng.longitude > secondLatLng.longitude) ?  firstLatLng.longitude :  secondLatLng.longitude;
    }
    private double smallestLongitude(final LatLng firstLatLng, final LatLng secondLatLng) {
        return (firstLatLng.longitude < secondLatLng.longitude) ?  firstLatLng.longitude :  secondLatLng.longitude;
    }
    /**
     * The box corners combine the minima and the maxima of the two points separately, as
     * LatLngBounds needs southwest latitude no greater than northeast latitude; for example (10,
     * 5) and (8, 7) give southwest (8, 5) and northeast (10, 7).
     */
    private LatLng southWestLatLng(final LatLng firstLatLng, final LatLng secondLatLng) {

        return new LatLng(smallestLatitude(firstLatLng, secondLatLng), smallestLongitude(firstLatLng, secondLatLng));
    }
    private LatLng northEastLatLng(final LatLng firstLatLng, final LatLng secondLatLng) {
        return new LatLng(greatestLatitude(firstLatLng, secondLatLng), greatestLongitude(firstLatLng, secondLatLng));
    }


    @Override
    public View getInfoWindow(Marker marker) {

        // Returning null keeps the map's default info-window frame and makes it ask
        // getInfoContents for the body.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {

        LinearLayout userLocInfo = new LinearLayout(getContext());
        userLocInfo.setOrientation(LinearLayout.VERTICAL);

        TextView userLocationLabel = new TextView(getContext());
        userLocationLabel.setTextColor(Color.BLACK);
        userLocationLabel.setGravity(Gravity.CENTER);
        userLocationLabel.setTypeface(null, Typeface.NORMAL);
        userLocationLabel.setText(marker.getTitle());
        // Multi-line text lets the newline in a pin title put the position on its own line below
        // the date.
        userLocationLabel.setSingleLine(false);

        userLocInfo.addView(userLocationLabel);
        return userLocInfo;
    }

    //Drift
    private String mDirection = "1";

    public String getDirection() {
        return mDirection;
    }

    /**
     * Sets the temporary menu title for a known code, then signals a data update for every code;
     * unknown codes leave the title as it was.
     */
    public void updateDirection() {
        switch (getDirection()) {
            case  "1":
                getSectionDescription().setTemporaryMenuTitle("Current Drift (Forward)");
                break;

            case  "2":
                getSectionDescription().setTemporaryMenuTitle("Current Drift (Backward)");
                break;

            case  "3":
                getSectionDescription().setTemporaryMenuTitle("Current Drift (Both)");
                break;
            default:
                //Do Nothing
                break;

        }
        dataUpdated();
    }

    /**
     * Each direction change retitles the menu and signals an update right away; the new code is
     * used from the next tap's request on.
     */
    public void setDirection(String direction) {
        mDirection = direction;
        updateDirection();
    }

    public void onMapClick(LatLng latLng) {
        // Taps are ignored while a drift request is in flight, since getDriftForCoordinate starts
        // updating before it sends and stops only in the reply.
        if (getIsUpdating() == false) {
            getDelegate().dataVisualiserDidTapOnMap(this);
            //A tap clears existing markers; otherwise it places a new one and requests the drift.
            if (getMarkers().size() > 0) {
                removeAllMarkers();
            }
            else  {
                getMap().addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker()).position(latLng)).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.red_marker));

                getDriftForCoordinate(latLng, getMap());
            }
        }
    }


}
