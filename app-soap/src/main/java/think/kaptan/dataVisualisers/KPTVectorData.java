/*
 * Holds a received vector data set together with a typed list built from its vectors, used by the
 * visualisers for date filtering and time conversions. Setting the raw data rebuilds the list, so
 * the two stay in step. Date and offset conversions are delegated to shared helpers; the
 * alternative conversion is the one the drift pins use for their titles.
 */
package think.kaptan.dataVisualisers;

import com.teltenor.kaptanSoap.Vector;
import com.teltenor.kaptanSoap.VectorData;
import com.teltenor.kaptanSoap.calypsoTime;

import java.util.ArrayList;

import think.kaptan.KPTDate;
import think.kaptan.KPTReceivedData;
import think.kaptan.MethodExtensions;

class KPTVectorData implements KPTReceivedData {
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
    public KPTDate dateForTimeDeltaAlt(final Integer value)
    {
        return MethodExtensions.dateForTimeDeltaAlt(this, value);
    }

    public KPTVectorData(final VectorData vectorData) {
        super();
        setVectorData(vectorData);
    }

    public KPTVectorData()
    {
        this(new VectorData());
    }

    private VectorData mVectorData;
    public VectorData getVectorData(){
        return mVectorData;
    }
    /**
     * Replaced by a new list on each setVectorData call rather than cleared, so lists handed out
     * earlier keep their old vectors.
     */
    private ArrayList<KPTVector> mVectorsTyped = new ArrayList<>();
    public ArrayList<KPTVector> getVectorsTyped(){
        return mVectorsTyped;
    }
    public void setVectorsTyped(ArrayList<KPTVector> value){
        mVectorsTyped = value;
    }
    public Integer maxTimeDelta(){
        return  MethodExtensions.maxTimeDelta(getVectorsTyped());
    }
    /**
     * Returns null when there is no data or no found time; otherwise the start date is taken at
     * hour resolution.
     */
    public KPTDate startDate(){
        KPTDate date = null;
        if(getVectorData() != null) {
            final calypsoTime startTime = getVectorData().foundTime;
            if(startTime != null)
                date = new KPTDate(startTime.year, startTime.month, startTime.day, startTime.hour);
        }
        return date;
    }
    /**
     * Keeps the vectors whose absolute offset equals the offset for the given date; equals
     * compares the boxed values, so a null offset gives an empty list.
     */
    public ArrayList<KPTVector> filterVectorsTypedForDate(final KPTDate date){
        Integer timeDelta = timeDeltaForDate(date);
        ArrayList<KPTVector> arrayToReturn = new ArrayList<>();
        for (KPTVector vector : getVectorsTyped()) {
            if(vector.timeDelta().equals(timeDelta))
                arrayToReturn.add(vector);
        }
        return arrayToReturn;
    }

    /**
     * Null data gives an empty typed list; otherwise each vector is wrapped once, in the received
     * order.
     */
    public void setVectorData(final VectorData value){
        mVectorData = value;
        ArrayList<KPTVector> vectorsTypedList = new ArrayList<>();
        if (mVectorData != null) {
            if ( mVectorData.vectors.size() > 0) {
                for (Vector vector : mVectorData.vectors) {
                    KPTVector kptVector = new KPTVector(vector);
                    vectorsTypedList.add(kptVector);
                }
            }
        }
        setVectorsTyped(vectorsTypedList);
    }
}
