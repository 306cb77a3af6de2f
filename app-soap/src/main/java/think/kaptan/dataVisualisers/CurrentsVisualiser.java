/*
 * Shows ocean current vectors for a recent hour and adds a transect mode in which the user taps
 * two map points. A CurrentStage value moves from default to first point, second point and
 * results. Each change refreshes the more-button image, the prompt text and the caching type. Taps
 * during the point stages drop red markers. The second tap stores point B, switches to results and
 * requests a transect for both points from the SOAP service. getDataForDate and each completed
 * load send any stage other than results back to default, so a pending point selection is dropped
 * by a normal reload.
 */
package think.kaptan.dataVisualisers;

import android.content.Context;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.teltenor.kaptanSoap.GetCalypsoDataPortBinding;
import com.teltenor.kaptanSoap.IServiceEvents;
import com.teltenor.kaptanSoap.OperationResult;
import com.teltenor.kaptanSoap.VectorData;
import com.teltenor.kaptanSoap.getCurrentsResponse;

import think.kaptan.KPTConfig;
import think.kaptan.KPTDate;
import think.kaptan.NumberType;
import think.kaptan.R;

public class CurrentsVisualiser extends VectorVisualiser {

    private LatLng transectLocationA;
    private LatLng transectLocationB;
    /**
     * Stages follow the order in which the user meets them: toggle into TRANSECT_POINT_1, tap,
     * then TRANSECT_POINT_2, tap, then TRANSECT_RESULTS.
     */
    enum CurrentStage {
        DEFAULT_STAGE,
        TRANSECT_POINT_1,
        TRANSECT_POINT_2,
        TRANSECT_RESULTS
    };
    private CurrentStage mCurrentStage = CurrentStage.DEFAULT_STAGE;

    public CurrentsVisualiser(Context context) {
        super(context);
        getColorMapOptions().setHidden(false);
        getColorMapOptions().loadColorArray(KPTConfig.HOT_MAP_COLORS);
        getColorMapOptions().setFromValue(0.0);
        getColorMapOptions().setToValue(1.0);
        getColorMapOptions().setNumberType(NumberType.DOUBLE_DECIMAL_PLACE);
        getColorMapOptions().setUnit("m/s");

        //allowed date range is from 6 hours ago to 2 hours ago
        setMinDate(new KPTDate().dateByAddingHours(-6));

        setMaxDate(new KPTDate().dateByAddingHours(-2));

        // The range is fixed when the object is built, so the first date is two hours before
        // construction.
        setDate(getMaxDate());

        this.magnitudeSuffix = "m/s";

        setShowsMoreButton(true);

        //this sets both the user-text and the more images
        updateStageUserData();
    }

    @Override
    public void setIsUpdating(Boolean value){
        super.setIsUpdating(value);
        // Hides the more button while a request runs, so the stage cannot be toggled mid-update.
        setShowsMoreButton(!value);
    }

    private void updateStageUserData(){
        updateMoreButtonImage();
        updateUserText();

        // Only transect results use NO_RELOADING; every other stage uses ASK_VISUALISER.
        if (getCurrentStage() == CurrentStage.TRANSECT_RESULTS) {
            cachingType = DataVisualiser.CachingType.NO_RELOADING;
        } else
            cachingType = DataVisualiser.CachingType.ASK_VISUALISER;
    }

    private void updateMoreButtonImage(){
        switch (getCurrentStage()) {
            case DEFAULT_STAGE:
                setShowsMoreButtonDrawable(getContext().getResources().getDrawable(R.drawable.transect_button));
                break;

            default:
                setShowsMoreButtonDrawable(getContext().getResources().getDrawable(R.drawable.close_button));
                break;
        }
    }

    @Override
    protected void dataCompletionHandlerForDate(final KPTDate date, final GoogleMap mapView) {
        super.dataCompletionHandlerForDate(date, mapView);

        // The results stage survives completion, so a finished transect keeps showing. A point
        // selection in progress is reset to default.
        if (getCurrentStage() != CurrentStage.TRANSECT_RESULTS)
            setCurrentStage(CurrentStage.DEFAULT_STAGE);
    }

    private void updateUserText(){
        switch (getCurrentStage()) {
            case DEFAULT_STAGE:
                setUserText("");
                break;

            case TRANSECT_POINT_1:
                setUserText("Tap first point of transect");
                break;

            case TRANSECT_POINT_2:
                setUserText("Tap second point of transect");
                break;

            case TRANSECT_RESULTS:
                setUserText("");
                break;
        }
    }

    public CurrentStage getCurrentStage() {
        return mCurrentStage;
    }

    /**
     * Entering TRANSECT_POINT_1 clears old markers. Entering DEFAULT from another stage empties
     * the vector data and reloads the map. The oldValue check means a repeated DEFAULT call, such
     * as the one in getDataForDate, neither clears nor reloads again.
     */
    public void setCurrentStage(CurrentStage currentStage) {
        CurrentStage oldValue = mCurrentStage;
        mCurrentStage = currentStage;

        dataUpdated();
        updateStageUserData();

        if (getCurrentStage() == CurrentStage.TRANSECT_POINT_1){
            removeAllMarkers();
        }

        if (getCurrentStage() == CurrentStage.DEFAULT_STAGE) {

            if (getCurrentStage() != oldValue){
                setVectorData(new KPTVectorData());
                updateData(getMap());
            }
        }
    }

    //here is the implementation for more button pressed in context
    @Override
    public void moreButtonTappedInContext(View sender, Context context) {
        // From default this starts point selection; from any other stage, including results, it
        // cancels back to default.
        setCurrentStage(getCurrentStage() == CurrentStage.DEFAULT_STAGE ? CurrentStage.TRANSECT_POINT_1 : CurrentStage.DEFAULT_STAGE);
    }

    @Override
    public void onMapClick(LatLng coordinate){
        // Taps are ignored entirely while updating, including the delegate notification.
        if (!getIsUpdating()) {
            getDelegate().dataVisualiserDidTapOnMap(this);

            GoogleMap mapView = getMap();

            switch (getCurrentStage()) {
                case DEFAULT_STAGE:
                    super.onMapClick(coordinate);
                    break;

                case TRANSECT_RESULTS:
                    super.onMapClick(coordinate);
                    break;

                case TRANSECT_POINT_1:
                case TRANSECT_POINT_2:
                    // The marker is added with the default icon and then switched to the red
                    // marker resource.
                    MarkerOptions markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker()).position(coordinate);
                    Marker m = mapView.addMarker(markerOptions);
                    m.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.red_marker));
                    // Receives the stage read before the switch, so one tap advances the stage by
                    // exactly one step.
                    processTransectStage(getCurrentStage(), mapView, coordinate);
                    break;
            }
        }
    }

    public void processTransectStage(CurrentStage currentStage, GoogleMap mapView, LatLng coordinate) {
        switch (currentStage) {

            case TRANSECT_POINT_1:
                setTransectLocationA(coordinate);
                setCurrentStage(CurrentStage.TRANSECT_POINT_2);
                break;

            case TRANSECT_POINT_2:
                setTransectLocationB(coordinate);
                // The stage becomes results before the request, so caching is already NO_RELOADING
                // and the later completion handler keeps the results stage.
                setCurrentStage(CurrentStage.TRANSECT_RESULTS);
                calculateTransectResults(mapView);
                break;

            //other cases should already be caught by the calling logic but later additions to the enum should be handled
            default:
                break;
        }
    }

    @SuppressWarnings({"ConstantConditions"})
    public void calculateTransectResults(final GoogleMap mapView){
        // The date is captured when the request is made and compared with the last retrieved date
        // when the reply arrives.
        KPTDate date = getDate();

        // With either point missing, it returns before the spinner starts, so there is no matching
        // stopUpdating to worry about.
        if (getTransectLocationA() == null || getTransectLocationB() == null)
            return;

        //start the update spinner
        startUpdating();

        GetCalypsoDataPortBinding calypsoDataPortBinding = new GetCalypsoDataPortBinding(new IServiceEvents() {
            @Override
            public void Starting() {
            }
            @SuppressWarnings({"ConstantConditions"})
            @Override
            public void Completed(OperationResult result) {
                KPTVectorData vectorData = new KPTVectorData((VectorData)result.Result);

                //if new date is still currently selected
                if (date.equals(getLastRetrievedDate())) {
                    setVectorData(vectorData);
                }

                //stop the update spinner
                stopUpdating();

                //should be equivalent to the other dataCompletionHandlers
                dataCompletionHandlerForDate(date, mapView);
            }
        });

        // Coordinates are sent as decimal strings, longitude before latitude, start point before
        // end point.
        String startLonString = Double.toString(getTransectLocationA().longitude);
        String startLatString = Double.toString(getTransectLocationA().latitude);
        String endLonString = Double.toString(getTransectLocationB().longitude);
        String endLatString = Double.toString(getTransectLocationB().latitude);

        calypsoDataPortBinding.getTransectAsync(date.getYearString(KPTDate.YearStringType.LONG), date.getMonthString(), date.getDayString(), date.getHourString(), startLonString, startLatString, endLonString, endLatString);
    }

    @Override
    protected void getDataForDate(final KPTDate date, final GoogleMap mapView, final Runnable completionHandler){

        // Drops an unfinished point selection before loading, but keeps a shown transect.
        if (getCurrentStage() != CurrentStage.TRANSECT_RESULTS)
            setCurrentStage(CurrentStage.DEFAULT_STAGE);

        GetCalypsoDataPortBinding calypsoDataPortBinding = new GetCalypsoDataPortBinding(new IServiceEvents() {
            @Override
            public void Starting() { }
            @Override
            public void Completed(OperationResult result) {
                KPTVectorData vectorData;
                // The vector payload is property 0 of the response, which is only read when the
                // response is non-null.
                getCurrentsResponse res = (getCurrentsResponse)result.Result;

                //the response may be null
                if (res != null) {
                    vectorData = new KPTVectorData((VectorData)(res.getProperty(0)));

                    //if new date is still currently selected
                    if (date.equals(getLastRetrievedDate())) {
                        CurrentsVisualiser.this.setVectorData(vectorData);
                    }
                }

                // Runs even for a null or stale response, so the caller is never left waiting.
                completionHandler.run();
            }
        });

        // Unlike the scalar visualisers, the hour is sent as well, because currents are requested
        // per hour.
        calypsoDataPortBinding.getCurrentsAsync(date.getYearString(KPTDate.YearStringType.LONG), date.getMonthString(), date.getDayString(), date.getHourString());
    }

    public LatLng getTransectLocationA() {
        return transectLocationA;
    }

    /**
     * Points are not cleared when the stage resets; they are only overwritten by the next
     * selection.
     */
    public void setTransectLocationA(LatLng transectLocationA) {
        this.transectLocationA = transectLocationA;
    }

    public LatLng getTransectLocationB() {
        return transectLocationB;
    }

    public void setTransectLocationB(LatLng transectLocationB) {
        this.transectLocationB = transectLocationB;
    }
}
