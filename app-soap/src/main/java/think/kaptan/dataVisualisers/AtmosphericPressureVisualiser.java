/*
 * Fetches a day of atmospheric pressure scalar data from the SOAP service and draws it as a map
 * overlay on a fixed colour scale. The constructor sets three-hourly overlay images and a visible
 * cool colour map from 930 to 1060 mbar, with no decimal places. When data completes, only the
 * overlay is drawn, because the scale never changes. getDataForDate keeps a response only if its
 * day still matches the last retrieved date. It always runs the caller's completion handler.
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

public class AtmosphericPressureVisualiser extends ScalarVisualiser {

    public AtmosphericPressureVisualiser(Context context) {
        super(context);
        setHourFrequency(3);
        setOverlayImageURLPrefix(KPTConfig.ATMOSPHERIC_PRESSURE_PREFIX);
        setOverlayImageURLDateType(KPTDate.DateStringType.RAW_WITH_HOUR);
        setDateAndRangeToOverlayAvailablity();

        // Unlike air temperature, the range is fixed here, so the scale can be shown from the
        // start.
        getColorMapOptions().setHidden(false);
        getColorMapOptions().loadColorArray(KPTConfig.COOL_MAP_COLORS);
        getColorMapOptions().setFromValue(930.0);
        getColorMapOptions().setToValue(1060);
        getColorMapOptions().setUnit("mbar");
        getColorMapOptions().setNumberType(NumberType.NO_DECIMAL_PLACE);
        this.setDateAndRangeToOverlayAvailablity();
    }

    @Override
    protected void dataCompletionHandlerForDate(final KPTDate date, final GoogleMap mapView) {
        drawOverlayForDate(date, mapView);
    }

    @Override protected KPTDate dateToRetrieveToShowDate(KPTDate date){
        return date.lastMiddayDate();
    }

    @Override protected ArrayList<MapInfoCellData> mapInfoCellDataForScalar(KPTScalar scalar){
        // The suffix carries its own leading space, so the value and unit are separated in the
        // info cell.
        return defaultMapInfoCellDataForScalar(scalar, " mbar", true);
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
                if (date.isSameDayAs(AtmosphericPressureVisualiser.this.getLastRetrievedDate())) {
                    AtmosphericPressureVisualiser.this.setScalarData(res);
                }

                // Called even when a stale response is discarded, so the caller's flow always
                // continues.
                completionHandler.run();
            }
        });
        calypsoDataPortBinding.getAtmosphericPressureAsync(date.getYearString(KPTDate.YearStringType.LONG), date.getMonthString(), date.getDayString());
    }
}
