package think.kaptan.dataVisualisers;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.teltenor.kaptanSoap.GetCalypsoDataPortBinding;
import com.teltenor.kaptanSoap.IServiceEvents;
import com.teltenor.kaptanSoap.OperationResult;
import com.teltenor.kaptanSoap.ScalarData;

import java.util.ArrayList;

import think.kaptan.KPTDate;
import think.kaptan.NumberType;

/**
 * Atmospheric pressure overlay with a fixed legend range, shown from the start.
 */
public class AtmosphericPressureVisualiser extends ScalarVisualiser {

    public AtmosphericPressureVisualiser(Context context) {
        super(context);
        setHourFrequency(3);
        setOverlayImageURLPrefix("atmpress-");
        setOverlayImageURLDateType(KPTDate.DateStringType.RAW_WITH_HOUR);
        setDateAndRangeToOverlayAvailablity();

        getColorMapOptions().setHidden(false);
        getColorMapOptions().loadColorArray("#00FFFF,#04FBFF,#08F7FF,#0CF3FF,#10EFFF,#14EBFF,#18E7FF,#1CE3FF,#20DFFF,#24DBFF,#28D7FF,#2DD2FF,#31CEFF,#35CAFF,#39C6FF,#3DC2FF,#41BEFF,#45BAFF,#49B6FF,#4DB2FF,#51AEFF,#55AAFF,#59A6FF,#5DA2FF,#619EFF,#659AFF,#6996FF,#6D92FF,#718EFF,#758AFF,#7986FF,#7D82FF,#827DFF,#8679FF,#8A75FF,#8E71FF,#926DFF,#9669FF,#9A65FF,#9E61FF,#A25DFF,#A659FF,#AA55FF,#AE51FF,#B24DFF,#B649FF,#BA45FF,#BE41FF,#C23DFF,#C639FF,#CA35FF,#CE31FF,#D22DFF,#D728FF,#DB24FF,#DF20FF,#E31CFF,#E718FF,#EB14FF,#EF10FF,#F30CFF,#F708FF,#FB04FF,#FF00FF");
        // The range is 930–1060 mbar all year, with no seasonal update like air temperature.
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
        // The leading space makes a value read as "1013 mbar".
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

                completionHandler.run();
            }
        });
        // Only year, month and day are sent; the hour is not part of the request.
        calypsoDataPortBinding.getAtmosphericPressureAsync(date.getYearString(KPTDate.YearStringType.LONG), date.getMonthString(), date.getDayString());
    }
}
