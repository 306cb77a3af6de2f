/*
 * Shows precipitation as a colour-mapped image overlay on a three-hour step, with a legend from 0
 * to 25 mm/3hr shown without decimals. Scalar data is requested per day; a reply is stored only if
 * it is for the same day as the last retrieved date, and the completion handler runs in either
 * case. Once loading completes, only the overlay image for the date is drawn.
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

public class PrecipitationVisualiser extends ScalarVisualiser {
    public PrecipitationVisualiser(Context context) {
        super(context);
        setHourFrequency(3);
        setOverlayImageURLPrefix(KPTConfig.PRECIPITATION_PREFIX);
        setOverlayImageURLDateType(KPTDate.DateStringType.RAW_WITH_HOUR);
        getColorMapOptions().setHidden(false);
        getColorMapOptions().loadColorArray(KPTConfig.PRECIPITATION_MAP_COLORS);
        getColorMapOptions().setFromValue(0.0);
        getColorMapOptions().setToValue(25.0);
        getColorMapOptions().setUnit("mm/3hr");
        getColorMapOptions().setNumberType(NumberType.NO_DECIMAL_PLACE);
        // Called after the overlay prefix and date type are set, since the date range is taken
        // from overlay availability.
        setDateAndRangeToOverlayAvailablity();
    }
    @Override
    protected void dataCompletionHandlerForDate(final KPTDate date, final GoogleMap mapView) {
        drawOverlayForDate(date, mapView);
    }

    @Override
    protected KPTDate dateToRetrieveToShowDate(final KPTDate date) {
        // Every date maps to its last midday, so hours on the same retrieval day share one
        // request.
        return date.lastMiddayDate();
    }

    @Override
    protected ArrayList<MapInfoCellData> mapInfoCellDataForScalar(final KPTScalar scalar) {
        // If Visualiser has more specific unit use it
        return defaultMapInfoCellDataForScalar(scalar, " mm/3hr", true);
    }

    /**
     * Only the year, month and day are sent, so the reply covers the whole day.
     */
    protected void getDataForDate(final KPTDate date, final GoogleMap mapView, final Runnable completionHandler) {
        GetCalypsoDataPortBinding calypsoDataPortBinding = new GetCalypsoDataPortBinding(new IServiceEvents() {
            @Override
            public void Starting() {

            }

            @Override
            public void Completed(OperationResult operationResult) {
                KPTScalarData res = new KPTScalarData((ScalarData) operationResult.Result);
                // The same-day check lets any reply for the last retrieved day be stored,
                // whichever hour started it.
                if (date.isSameDayAs(getLastRetrievedDate()) ) {
                    setScalarData(res);
                }
                completionHandler.run();
            }
        });
        calypsoDataPortBinding.getPrecipitationAsync(date.getYearString(KPTDate.YearStringType.LONG),date.getMonthString(),date.getDayString());
    }

}
