/*
 * Draws wind vectors on a map from daily SOAP data. Requests are made for the last midday before
 * the shown date. A reply is kept only if its date is still the last one retrieved, and the
 * completion step then draws the vectors for the shown date and sets the colour range from the
 * data's smallest and largest magnitude.
 */
package think.kaptan.dataVisualisers;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.teltenor.kaptanSoap.GetCalypsoDataPortBinding;
import com.teltenor.kaptanSoap.IServiceEvents;
import com.teltenor.kaptanSoap.OperationResult;
import com.teltenor.kaptanSoap.VectorData;

import think.kaptan.KPTConfig;
import think.kaptan.KPTDate;
import think.kaptan.NumberType;

public class WindVisualiser extends VectorVisualiser {
    public WindVisualiser(Context context) {
        super(context);

        magnitudeSuffix = "knots";
        vectorDrawingScale = 0.005;
        setHourFrequency(3);
        // The first date shown is six hours before now.
        setDate(new KPTDate().dateByAddingHours(-6));

        cachingType = CachingType.ASK_VISUALISER;
        getColorMapOptions().setHidden(false);
        getColorMapOptions().loadColorArray(KPTConfig.HOT_MAP_COLORS);
        getColorMapOptions().setFromValue(0.0);
        getColorMapOptions().setToValue(33.0);
        getColorMapOptions().setUnit("knots");
        getColorMapOptions().setNumberType(NumberType.SINGLE_DECIMAL_PLACE);
        // The colour map ends up hidden, and the preset 0 to 33 knot range is replaced by the
        // data's own range once vectors arrive.
        getColorMapOptions().setHidden(true);
    }

    @Override
    protected KPTDate dateToRetrieveToShowDate(KPTDate date) {
        // Every shown hour with the same last midday maps to the same request date, so one daily
        // reply serves several hours.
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
                // Comparing with the last retrieved date drops late replies for another day, while
                // the completion handler still runs.
                if (date.equals(getLastRetrievedDate())) {
                    setVectorData(res);
                }
                completionHandler.run();
            }
        });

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
