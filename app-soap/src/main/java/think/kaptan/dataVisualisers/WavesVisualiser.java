/*
 * Shows one of four wave quantities on a map, fetched per date from a SOAP service. The selected
 * type drives three steps: updateWaveDataType sets the menu title, overlay image prefix and colour
 * map, getDataForDate picks which async service call to make, and dataCompletionHandlerForDate
 * either draws an image overlay with a colour range (height and both periods) or draws white
 * arrows (direction). Picking a new type in the settings dialog clears the map, empties the scalar
 * data and requests data again. A reply is stored only if it still matches the type and date
 * shown.
 */
package think.kaptan.dataVisualisers;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.teltenor.kaptanSoap.GetCalypsoDataPortBinding;
import com.teltenor.kaptanSoap.IServiceEvents;
import com.teltenor.kaptanSoap.OperationResult;
import com.teltenor.kaptanSoap.ScalarData;
import com.teltenor.kaptanSoap.Vector;

import java.util.ArrayList;

import think.kaptan.KPTConfig;
import think.kaptan.KPTDate;
import think.kaptan.NumberType;
import think.kaptan.R;

public class WavesVisualiser extends ScalarVisualiser {
    /**
     * Starts as HEIGHT, so the constructor's call to updateWaveDataType sets up the height title,
     * prefix and colours.
     */
    private WaveDataType waveDataType = WaveDataType.HEIGHT;
    public WaveDataType getWaveDataType() {
        return waveDataType;
    }

    /**
     * updateWaveDataType runs even when the type is unchanged, but the map clear and reload run
     * only on a real change, so picking the current item again keeps what is drawn. The empty
     * KPTScalarData stops the old type's values from being drawn or used for the colour range.
     */
    public void setWaveDataType(WaveDataType waveDataType) {
        WaveDataType oldValue = this.waveDataType;
        this.waveDataType = waveDataType;
        updateWaveDataType();
        if (waveDataType != oldValue) {
            getMap().clear();
            setScalarData(new KPTScalarData());
            updateData(getMap());
        }
    }

    public WavesVisualiser(Context context) {
        super(context);
        setHourFrequency(3);
        setShowsMoreButtonDrawable(getContext().getResources().getDrawable(R.drawable.settings_button));
        setShowsMoreButton(true);
        updateWaveDataType();
        cachingType = CachingType.NO_CACHING;

        setOverlayImageURLDateType(KPTDate.DateStringType.RAW_LONG_WITH_HOUR);
        // The probe needs the type's prefix and date form, both set above.
        setDateAndRangeToOverlayAvailablity();
        // Corner-based bounds
        LatLng northEast = KPTConfig.IMAGE_OVERLAY_WAVES_MAX_COORDINATE;
        LatLng southWest = KPTConfig.IMAGE_OVERLAY_WAVES_MIN_COORDINATE;
        // LatLngBounds takes the south-west corner first, so the two constants are passed in
        // reverse of how they were read.
        setOverlayBounds(new LatLngBounds(southWest, northEast));

        vectorDrawingScale = 0.02;
    }

    /**
     * The colour map is hidden first and shown again only when height or period data arrive in
     * dataCompletionHandlerForDate. DIRECTION leaves the colour settings untouched, and they stay
     * hidden.
     */
    public void updateWaveDataType() {
        getColorMapOptions().setHidden(true);
        switch (getWaveDataType()) {
            case HEIGHT:
                getSectionDescription().setTemporaryMenuTitle("Wave Height");
                setOverlayImageURLPrefix("WaveHeight-");

                getColorMapOptions().setNumberType(NumberType.SINGLE_DECIMAL_PLACE);
                getColorMapOptions().loadColorArray(KPTConfig.JET_MAP_COLORS);
                getColorMapOptions().setUnit("m");
                break;
            case DIRECTION:
                getSectionDescription().setTemporaryMenuTitle("Wave Direction");
                // Direction is drawn as arrows, not as an image overlay, so it sets no prefix.
                setOverlayImageURLPrefix("");
                break;
            case PEAK_PERIOD:
                getSectionDescription().setTemporaryMenuTitle("Wave Peak Period");
                setOverlayImageURLPrefix("PeakPeriod-");

                getColorMapOptions().setNumberType(NumberType.SINGLE_DECIMAL_PLACE);
                getColorMapOptions().loadColorArray(KPTConfig.COOL_MAP_COLORS);
                getColorMapOptions().setUnit("s");
                break;
            case MEAN_PERIOD:
                getSectionDescription().setTemporaryMenuTitle("Wave Mean Period");
                setOverlayImageURLPrefix("MeanPeriod-");

                getColorMapOptions().setNumberType(NumberType.SINGLE_DECIMAL_PLACE);
                getColorMapOptions().loadColorArray(KPTConfig.HOT_MAP_COLORS);
                getColorMapOptions().setUnit("s");
                break;
            default:
                break;
        }
    }

    @Override
    protected void dataCompletionHandlerForDate(KPTDate date, GoogleMap mapView) {
        switch (getWaveDataType()) {
            case HEIGHT:
            case PEAK_PERIOD:
            case MEAN_PERIOD:
                drawOverlayForDate(date, getMap());
                // Scalar data can be the empty object set by setWaveDataType, or stay empty when a
                // late reply was dropped, so the range is set only when values exist.
                if (getScalarData() != null && getScalarData().getScalarData() != null) {
                    getColorMapOptions().setToValue(getScalarData().getScalarData().maxValue);
                    getColorMapOptions().setFromValue(getScalarData().getScalarData().minValue);
                    getColorMapOptions().setHidden(false);
                }

                dataUpdated();
                break;
            case DIRECTION:
                drawScalarsAsArrows(getScalarData().filterScalarTypedForDate(date), mapView);
                break;
            default:
                break;
        }

    }

    @Override
    protected KPTDate dateToRetrieveToShowDate(KPTDate date) {
        return date;
    }

    @Override
    protected ArrayList<MapInfoCellData> mapInfoCellDataForScalar(KPTScalar scalar) {

        // The suffix follows the shown type: " m" for height, "°" for direction, " s" for both
        // periods, and empty for any other value.
        String suffix = "";
        switch (getWaveDataType()) {
            case HEIGHT:
                suffix = " m";
                break;
            case DIRECTION:
                suffix = "°";
                break;
            case PEAK_PERIOD:
            case MEAN_PERIOD:
                suffix = " s";
                break;
            default:
                break;
        }

        return defaultMapInfoCellDataForScalar(scalar, suffix, true);
    }

    /**
     * Without a delegate, or if the delegate declines the new overlay, no arrows are drawn and the
     * map is left as it was.
     */
    private void drawScalarsAsArrows(ArrayList<KPTScalar> scalars, GoogleMap mapView) {
        if (getDelegate() == null || !getDelegate().dataVisualiserWillShowNewMapOverlay(this, mapView)) {
            return;
        }
        // The map is cleared first so arrows from an earlier date don't pile up.
        mapView.clear();
        for (KPTScalar scalar : scalars) {
            Vector vector = new Vector();
            vector.latitude = scalar.getLatLng().latitude;
            vector.longitude = scalar.getLatLng().longitude;
            // Unit vector pointing opposite to the given direction in degrees
            vector.uPartialVector = Math.sin(Math.toRadians(scalar.getScalar().scalarValue + 180));
            // For a value of 90 the angle becomes 270°, so u is sin 270° = -1 and v is cos 270° =
            // 0.
            vector.vPartialVector = Math.cos(Math.toRadians(scalar.getScalar().scalarValue + 180));
            // Every arrow is drawn white whatever its value.
            vector.red = 255;
            vector.green = 255;
            vector.blue = 255;
            drawVector(new KPTVector(vector), getMap(), ColorScheme.DEFAULT, DrawType.WITH_ARROWS);
        }

    }

    @Override
    protected void getDataForDate(final KPTDate date, GoogleMap mapView, final Runnable completionHandler) {
        // The type is saved at request time so that Completed can tell whether the user switched
        // types while the call was running.
        final WaveDataType requestedType = getWaveDataType();
        GetCalypsoDataPortBinding dataPortBinding = new GetCalypsoDataPortBinding(new IServiceEvents() {
            @Override
            public void Starting() {

            }

            @Override
            public void Completed(OperationResult result) {
                KPTScalarData res = new KPTScalarData((ScalarData) result.Result);
                for (KPTScalar scalar : res.getScalarsTyped()) {
                    scalar.getScalar().timeDelta = 0;
                }
                // A response is kept only if it is for the type and date now shown, which drops
                // late replies. The completion handler runs either way.
                if (requestedType == getWaveDataType() && date.equals(getDate())) {
                    setScalarData(res);
                }
                completionHandler.run();
            }
        });

        String timeDelta = "-1";
        switch (getWaveDataType()) {
            case HEIGHT:
                // Each call takes a four-digit year plus month, day and hour strings; the wind
                // call gets no hour.
                dataPortBinding.getWaveHeightAsync(date.getYearString(KPTDate.YearStringType.LONG), date.getMonthString(), date.getDayString(), date.getHourString(), timeDelta);
                break;
            case DIRECTION:
                dataPortBinding.getWaveDirectionAsync(date.getYearString(KPTDate.YearStringType.LONG), date.getMonthString(), date.getDayString(), date.getHourString(), timeDelta);
                break;
            case PEAK_PERIOD:
                dataPortBinding.getPeakPeriodAsync(date.getYearString(KPTDate.YearStringType.LONG), date.getMonthString(), date.getDayString(), date.getHourString(), timeDelta);
                break;
            case MEAN_PERIOD:
                dataPortBinding.getMeanPeriodAsync(date.getYearString(KPTDate.YearStringType.LONG), date.getMonthString(), date.getDayString(), date.getHourString(), timeDelta);
                break;
            default:
                break;
        }
    }

    @Override
    public void moreButtonTappedInContext(View sender, Context context) {
        new MaterialDialog.Builder(context)
                .title("Waves")
                .content("Select the type of data")
                .items("Wave Height", "Wave Direction", "Peak Period", "Mean Period")
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Any index outside 0 to 3 changes nothing.
                        switch (which) {
                            case 0:
                                WavesVisualiser.this.setWaveDataType(WaveDataType.HEIGHT);
                                break;
                            case 1:
                                WavesVisualiser.this.setWaveDataType(WaveDataType.DIRECTION);
                                break;
                            case 2:
                                WavesVisualiser.this.setWaveDataType(WaveDataType.PEAK_PERIOD);
                                break;
                            case 3:
                                WavesVisualiser.this.setWaveDataType(WaveDataType.MEAN_PERIOD);
                                break;
                        }
                    }
                })
                .show();
    }

    enum WaveDataType {
        HEIGHT,
        DIRECTION,
        PEAK_PERIOD,
        MEAN_PERIOD,
    }
}
