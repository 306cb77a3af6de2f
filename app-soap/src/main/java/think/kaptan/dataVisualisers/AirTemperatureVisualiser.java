/*
 * Fetches a day of air temperature scalar data from the SOAP service and draws it as a map
 * overlay, with a colour scale whose range depends on the season. The constructor sets
 * three-hourly overlay images and keeps the colour map hidden until data first arrives. When data
 * completes, updateColorMapForDate shows the scale, picks a range for the month and calls
 * dataUpdated before the overlay is drawn. getDataForDate stores a response only if its day still
 * matches the last retrieved date. It runs the caller's completion handler either way.
 */
package think.kaptan.dataVisualisers;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.teltenor.kaptanSoap.GetCalypsoDataPortBinding;
import com.teltenor.kaptanSoap.IServiceEvents;
import com.teltenor.kaptanSoap.OperationResult;
import com.teltenor.kaptanSoap.ScalarData;

import java.util.ArrayList;

import think.kaptan.KPTConfig;
import think.kaptan.KPTDate;
import think.kaptan.NumberType;

/**
 * Scalar visualiser for air temperature in whole degrees Celsius using the jet colour array.
 */
public class AirTemperatureVisualiser extends ScalarVisualiser {

    public AirTemperatureVisualiser(Context context) {
        super(context);

        setHourFrequency(3);
        setOverlayImageURLPrefix(KPTConfig.AIR_TEMPERATURE_PREFIX);
        setOverlayImageURLDateType(KPTDate.DateStringType.RAW_WITH_HOUR);

        // Hidden until the first completed load, because the range is only chosen per month in
        // updateColorMapForDate.
        getColorMapOptions().setHidden(true);
        getColorMapOptions().loadColorArray(KPTConfig.JET_MAP_COLORS);
        getColorMapOptions().setNumberType(NumberType.NO_DECIMAL_PLACE);
        getColorMapOptions().setUnit("°C");
        this.setDateAndRangeToOverlayAvailablity();
    }

    @Override
    protected void dataCompletionHandlerForDate(KPTDate date, GoogleMap mapView) {
        // The colour range is set before drawing, so the overlay is drawn against the current
        // month's scale.
        updateColorMapForDate(date);
        drawOverlayForDate(date, mapView);
    }

    @Override protected KPTDate dateToRetrieveToShowDate(KPTDate date){
        return date.lastMiddayDate();
    }

    @Override protected ArrayList<MapInfoCellData> mapInfoCellDataForScalar(KPTScalar scalar){
        return defaultMapInfoCellDataForScalar(scalar, "°C", true);
    }

    /**
     * Months 12 and anything up to 2 give 0 to 25, 3 to 5 give 7 to 32, 6 to 8 give 15 to 42, and
     * 9 to 11 give 10 to 27. For example, month 7 fails the first two tests and passes the third,
     * so it gets 15 to 42. A month above 12 matches no branch and keeps the previous range.
     */
    protected void updateColorMapForDate(KPTDate date){

        getColorMapOptions().setHidden(false);

        int month = date.getMonth();
        if (month == 12 || month <= 2) {
            getColorMapOptions().setFromValue(0.0);
            getColorMapOptions().setToValue(25);
        }
        else if (month <= 5) {
            getColorMapOptions().setFromValue(7);
            getColorMapOptions().setToValue(32);
        }
        else if (month <= 8) {
            getColorMapOptions().setFromValue(15);
            getColorMapOptions().setToValue(42);
        }
        else if (month <= 11) {
            getColorMapOptions().setFromValue(10);
            getColorMapOptions().setToValue(27);
        }

        dataUpdated();
    }

    @Override
    protected void getDataForDate(final KPTDate date, final GoogleMap mapView, final Runnable completionHandler){
        GetCalypsoDataPortBinding calypsoDataPortBinding = new GetCalypsoDataPortBinding(new IServiceEvents() {
            @Override
            public void Starting() { }
            @Override
            public void Completed(OperationResult result) {
                KPTScalarData res = new KPTScalarData((ScalarData)result.Result);

                //if new date is still currently selected
                if (date.isSameDayAs(AirTemperatureVisualiser.this.getLastRetrievedDate())) {
                    AirTemperatureVisualiser.this.setScalarData(res);
                }

                // Runs whether or not the response was kept, so a stale reply still finishes the
                // caller's completion step.
                completionHandler.run();
            }
        });
        // Only year, month and day are sent, so one request covers a whole day.
        calypsoDataPortBinding.getAirTemperatureAsync(date.getYearString(KPTDate.YearStringType.LONG), date.getMonthString(), date.getDayString());
    }
}
