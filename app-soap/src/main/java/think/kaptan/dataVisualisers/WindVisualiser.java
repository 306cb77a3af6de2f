package think.kaptan.dataVisualisers;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.teltenor.kaptanSoap.GetCalypsoDataPortBinding;
import com.teltenor.kaptanSoap.IServiceEvents;
import com.teltenor.kaptanSoap.OperationResult;
import com.teltenor.kaptanSoap.VectorData;

import think.kaptan.KPTDate;
import think.kaptan.NumberType;

/**
 * Wind vectors, fetched one whole day per request and coloured by magnitude in knots.
 */
public class WindVisualiser extends VectorVisualiser {
    public WindVisualiser(Context context) {
        super(context);

        magnitudeSuffix = "knots";
        vectorDrawingScale = 0.005;
        setHourFrequency(3);
        // Starts six hours before the current time.
        setDate(new KPTDate().dateByAddingHours(-6));

        cachingType = CachingType.ASK_VISUALISER;
        // The 0 to 33 knot range only applies until data arrives. Each completion replaces it with
        // the data's min and max magnitude.
        getColorMapOptions().setHidden(false);
        getColorMapOptions().loadColorArray("#FFFFFF,#FFFFEF,#FFFFDF,#FFFFCF,#FFFFBF,#FFFFAF,#FFFF9F,#FFFF8F,#FFFF80,#FFFF70,#FFFF60,#FFFF50,#FFFF40,#FFFF30,#FFFF20,#FFFF10,#FFFF00,#FFF400,#FFEA00,#FFDF00,#FFD500,#FFCA00,#FFBF00,#FFB500,#FFAA00,#FF9F00,#FF9500,#FF8A00,#FF8000,#FF7500,#FF6A00,#FF6000,#FF5500,#FF4A00,#FF4000,#FF3500,#FF2B00,#FF2000,#FF1500,#FF0B00,#FF0000,#F40000,#EA0000,#DF0000,#D50000,#CA0000,#BF0000,#B50000,#AA0000,#9F0000,#950000,#8A0000,#800000,#750000,#6A0000,#600000,#550000,#4A0000,#400000,#350000,#2B0000,#200000,#150000,#0B0000");
        getColorMapOptions().setFromValue(0.0);
        getColorMapOptions().setToValue(33.0);
        getColorMapOptions().setUnit("knots");
        getColorMapOptions().setNumberType(NumberType.SINGLE_DECIMAL_PLACE);
        getColorMapOptions().setHidden(true);
    }

    @Override
    protected KPTDate dateToRetrieveToShowDate(KPTDate date) {
        // Data is requested for the last midday, not the shown hour.
        return date.lastMiddayDate();
    }

    @Override
    protected void getDataForDate(final KPTDate date, GoogleMap mapView, final Runnable completionHandler) {
        GetCalypsoDataPortBinding dataPortBinding = new GetCalypsoDataPortBinding(new IServiceEvents() {
            @Override
            public void Starting() {

            }

            @Override
            public void Completed(OperationResult result) {
                KPTVectorData res = new KPTVectorData((VectorData) result.Result);
                // Exact date match, unlike the same-day check for waves. A stale response is
                // dropped, but the handler still runs.
                if (date.equals(getLastRetrievedDate())) {
                    setVectorData(res);
                }
                completionHandler.run();
            }
        });

        // Only year, month and day are sent, so each response covers a whole day.
        dataPortBinding.getWindsAsync(date.getYearString(KPTDate.YearStringType.LONG), date.getMonthString(), date.getDayString());
    }

    @Override
    protected void dataCompletionHandlerForDate(KPTDate date, GoogleMap mapView) {
        drawVectors(getVectorData().filterVectorsTypedForDate(date), mapView, ColorScheme.ALTERNATIVE, DrawType.WITH_ARROWS);
        // A failed call or a reply without data leaves no VectorData, and so no range.
        if (getVectorData().getVectorData() != null) {
            getColorMapOptions().setToValue(getVectorData().getVectorData().maxMagnitude);
            getColorMapOptions().setFromValue(getVectorData().getVectorData().minMagnitude);
            getColorMapOptions().setHidden(false);
        }
        dataUpdated();
    }


}
