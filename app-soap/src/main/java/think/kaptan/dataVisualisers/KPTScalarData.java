/*
 * Holds a received scalar data set together with a typed list built from its samples, for
 * date-based filtering and time lookups. Setting the raw data rebuilds the list, so the two always
 * change together. The time conversions are delegated to shared helpers, and the start date comes
 * from the data's found time.
 */
package think.kaptan.dataVisualisers;

import com.teltenor.kaptanSoap.Scalar;
import com.teltenor.kaptanSoap.ScalarData;
import com.teltenor.kaptanSoap.calypsoTime;

import java.util.ArrayList;

import think.kaptan.KPTDate;
import think.kaptan.KPTReceivedData;
import think.kaptan.MethodExtensions;

class KPTScalarData implements KPTReceivedData {
    public KPTDate endDate()
    {
        return MethodExtensions.endDate(this);
    }
    public Integer timeDeltaForDate(final KPTDate date)
    {
        return MethodExtensions.timeDeltaForDate(this, date);
    }
    public KPTDate dateForTimeDelta(final Integer value)
    {
        return MethodExtensions.dateForTimeDelta(this, value);
    }

    public KPTScalarData(final ScalarData scalarData) {
        super();
        setScalarData(scalarData);
    }

    public KPTScalarData() {
        this(new ScalarData());
    }

    private ScalarData mScalarData;
    public ScalarData getScalarData(){
        return mScalarData;
    }
    /**
     * Starts empty, and setScalarData replaces it with a new list rather than clearing it, so
     * lists handed out earlier keep their old contents.
     */
    private ArrayList<KPTScalar> mScalarsTyped = new ArrayList<>();
    public ArrayList<KPTScalar> getScalarsTyped(){
        return mScalarsTyped;
    }
    public void setScalarsTyped(ArrayList<KPTScalar> value){
        mScalarsTyped = value;
    }

    public Integer maxTimeDelta(){
        return  MethodExtensions.maxTimeDelta(getScalarsTyped());
    }
    /**
     * Returns null when there is no data or no found time; otherwise the start date is taken at
     * hour resolution, without minutes.
     */
    public KPTDate startDate(){
        final ScalarData scalarData = getScalarData();
        final calypsoTime date = scalarData == null ? null : scalarData.foundTime;
        return date == null ? null : new KPTDate(date.year, date.month, date.day, date.hour);
    }
    /**
     * Keeps the samples whose absolute offset equals the offset for the given date; equals
     * compares the boxed values, and a null offset matches nothing, giving an empty list.
     */
    public ArrayList<KPTScalar> filterScalarTypedForDate(final KPTDate date){
        Integer timeDelta = timeDeltaForDate(date);
        ArrayList<KPTScalar> arrayToReturn = new ArrayList<>();
        for (KPTScalar scalar :getScalarsTyped()) {
            if(scalar.timeDelta().equals(timeDelta))
                arrayToReturn.add(scalar);
        }
        return arrayToReturn;
    }

    /**
     * Null data yields an empty typed list, and each sample is wrapped once, in the received
     * order.
     */
    public void setScalarData(final ScalarData value) {
        mScalarData = value;
        ArrayList<KPTScalar> scalarsTypedList = new ArrayList<>();
        if (mScalarData != null) {
            if ( mScalarData.scalars.size() > 0) {
                for (Scalar scalar : mScalarData.scalars) {
                    KPTScalar kptScalar = new KPTScalar(scalar);
                    scalarsTypedList.add(kptScalar);
                }
            }
        }
        setScalarsTyped(scalarsTypedList);
    }
}
