/*
 * Builds the list of KPTDate times inside the base date's day, at hour-frequency steps and a fixed
 * minute, filtered by optional min and max dates, and shows them as strings in a HorizontalPicker.
 * Setters for the base date, bounds and frequency do not rebuild immediately; they raise
 * reloadDataFlag and post a check 100 ms later, so several setter calls in a row lead to one
 * rebuild. A rebuild replaces the hours list, pushes its strings into the picker and scrolls to
 * the entry matching the base date. Picker selections are mapped back through the same index into
 * the hours list and sent to the listener set by setListener.
 */
package think.kaptan;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wefika.horizontalpicker.HorizontalPicker;

import java.util.ArrayList;

// Lets the user choose a time of the base date from hours spaced by the hour frequency.
public class TimeChooserFragment extends Fragment {
    private HorizontalPicker horizontalPicker;

    private OnFragmentInteractionListener mListener;
    private KPTDate baseDate = new KPTDate();
    /**
     * A null bound means no limit on that side when the hours are built.
     */
    private KPTDate maxDate;
    private KPTDate minDate;
    private ArrayList<KPTDate> hours = new ArrayList<KPTDate>(); //List of timepoints to display
    TimeChooserFragment timeChooserFragment = this; //Self reference so that it can be passed to the delegate on itemSelected

    /**
     * True from a setter call until reloadData runs, which lets several deferred checks share one
     * rebuild.
     */
    Boolean reloadDataFlag = false;
    /**
     * Starts at 1 but is set to 3 in onViewCreated.
     */
    private Integer mHourFrequency = 1;
    private Integer mMinute = 0;

    /**
     * The listener is only ever set here; onAttach does not take it from the activity.
     */
    public void setListener(OnFragmentInteractionListener listener){
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
          
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_time_chooser, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //Find the views after it was created

        FrameLayout containerView = (FrameLayout) view.findViewById(R.id.containerView);
        // The picker is inflated from its own layout with no parent, then moved into this
        // fragment's container.
        View horizontalPickerLayout = getActivity().getLayoutInflater().inflate(R.layout.horizontal_picker, null);

        FrameLayout horizontalPickerContainer = (FrameLayout) horizontalPickerLayout.findViewById(R.id.horizontalPickerContainer);


        horizontalPicker = (HorizontalPicker) horizontalPickerLayout.findViewById(R.id.horizontalPicker);
        // A view can only have one parent, so the picker has to be removed from its inflated
        // container before addView below.
        horizontalPickerContainer.removeView(horizontalPicker);

        // The picker fills the container view it is added to.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        horizontalPicker.setLayoutParams(params);

        // Sets how many neighbouring values the picker shows beside the selected one.
        horizontalPicker.setSideItems(1);

        // The picker index maps straight into hours because updateHorizontalPickerWithHours builds
        // the values array from that list in the same order.
        horizontalPicker.setOnItemSelectedListener(new HorizontalPicker.OnItemSelected() {
            @Override
            public void onItemSelected(int index) {

                mListener.timeChooserFragmentDidChooseDate(timeChooserFragment, hours.get(index));
            }
        });

        horizontalPicker.setOnItemClickedListener(new HorizontalPicker.OnItemClicked() {
            @Override
            public void onItemClicked(int index) {

            }
        });

        containerView.addView(horizontalPicker);
        // Setting the frequency raises the reload flag and posts a deferred check.
        setHourFrequency(3);
        // This runs the reload at once, since scrollToIndex calls reloadDataIfNeeded while the
        // flag is still set; goToClosest may select the matching hour, but this call then selects
        // index 0, and the posted check later finds the flag cleared and does nothing.
        scrollToFirst();
    }

    /**
     * Get Hours and its helper methods
     */
    private ArrayList<KPTDate> hoursWithHourFrequency(Integer hourFrequency, KPTDate minDate, KPTDate maxDate) {
        // Candidates start at midnight of the base date and are snapped to the frequency and
        // minute; the loop stops at the first candidate that falls on another day.
        ArrayList<KPTDate> hoursToReturn = new ArrayList<KPTDate>();
        KPTDate date = new KPTDate(baseDate.getYear(), baseDate.getMonth(), baseDate.getDay(), 0)
                            .dateForHourFrequency(getHourFrequency(), getMinute());

        while (date.isSameDayAs(baseDate)) {
            // Both bounds are inclusive, so a time equal to minDate or maxDate is kept.
            if ((minDate==null || date.isAfterOrEqual(minDate))
                    && (maxDate==null || date.isBeforeOrEqual(maxDate)))
            {
                hoursToReturn.add(date);
            }
            // Each step adds hourFrequency hours and snaps again, so a frequency of 3 advances
            // candidates three hours at a time.
            date = date.dateByAddingHours(hourFrequency).dateForHourFrequency(hourFrequency, getMinute());
        }
        return hoursToReturn;
    }

    /**
     * Same list with no min or max filtering.
     */
    private ArrayList<KPTDate> hoursWithHourFrequency(Integer hourFrequency) {
        return hoursWithHourFrequency(hourFrequency, null, null);
    }


    public void setReloadData(){ //Flags the data to be reloaded, but waits 100 ms so it can accumulate what needs to be reloaded.
        reloadDataFlag = true;//Is immediately turned back to false once the data is reloaded
        // The handler posts to the looper of the calling thread, so the deferred reload runs on
        // that thread.
        Handler handler = new Handler();
        // Each call posts its own runnable; only the first to run finds the flag set, and the rest
        // are no-ops.
        handler.postDelayed(new Runnable() {

            public void run() {
                reloadDataIfNeeded();
            }
        }, 100);
    }

    private void reloadDataIfNeeded(){
        if (reloadDataFlag) {
            reloadData();
        }
    }

    /**
     * Rebuilds the list, pushes it to the picker, then selects the hour closest to the base date.
     */
    private void reloadData(){
        //Get the hours and display them on the horizontal picker
        setHours(hoursWithHourFrequency(
                getHourFrequency(),
                getMinDate(),
                getMaxDate()
        ));

        // The flag is cleared before goToClosest because scrollToIndex calls reloadDataIfNeeded,
        // which would otherwise start this rebuild again.
        reloadDataFlag = false;
        goToClosest();
    }

    /**
     * scrollTo and its helper methods
     */
    private void goToClosest(){
        // The base date is snapped to the same frequency and minute as the list entries, so an
        // equal entry exists when the base time lies within the bounds.
        KPTDate closestHour = getBaseDate().dateForHourFrequency(getHourFrequency(), getMinute());
        if (closestHour!=null) {
            for (KPTDate date : getHours()) {
                // When no entry equals the snapped base date, the picker selection is left
                // unchanged.
                if (date.equals(closestHour)) {
                    Integer closestIndex = hours.indexOf(date);
                    scrollToIndex(closestIndex);
                }
            }
        }
    }

    /**
     * Any pending reload runs first so the index refers to the current hours list and picker
     * values.
     */
    private void scrollToIndex(Integer idx){
        reloadDataIfNeeded();
        horizontalPicker.setSelectedItem(idx);
    }

    private void scrollToFirst(){
        scrollToIndex(0);
    }

    /**
     * Lifecycle Methods
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Interface that allows a delegate to respond to certain events
     */
    public interface OnFragmentInteractionListener {
        //Sends the delegate a reference to this fragment.
        //Sends a reference to the selected date.
        void timeChooserFragmentDidChooseDate(TimeChooserFragment fragment, KPTDate date);
    }

    /**
     * Getter and Setters
     */
    public KPTDate getBaseDate() {
        return baseDate;
    }
    /**
     * The base date chooses which day the hours are built for, and goToClosest uses it to pick the
     * starting selection.
     */
    public void setBaseDate(KPTDate date){
        baseDate = date;
        setReloadData();
    }

    public KPTDate getMaxDate() { return maxDate; }
    public void setMaxDate(KPTDate maxDate) {
        this.maxDate = maxDate;
        setReloadData();
    }

    public KPTDate getMinDate() { return minDate; }
    public void setMinDate(KPTDate minDate) {
        this.minDate = minDate;
        setReloadData();
    }

    public ArrayList<KPTDate> getHours() { return hours; }
    /**
     * Replacing the list immediately rewrites the picker values, so this needs the picker created
     * in onViewCreated.
     */
    public void setHours(ArrayList<KPTDate> hours) {
        this.hours = hours;
        updateHorizontalPickerWithHours();
    }

    public Integer getHourFrequency() { return mHourFrequency; }
    /**
     * Values are clamped into 0 to 24, for example 30 becomes 24 and -2 becomes 0.
     */
    public void setHourFrequency(Integer hourFrequency) {
        //Make sure that the argument is between 0 and 24
        mHourFrequency = Math.min(Math.max(0, hourFrequency), 24);
        setReloadData();
    }

    public void updateHorizontalPickerWithHours(){
        ArrayList<KPTDate> hours = getHours();
        // Position i in the values array shows the time at position i in hours, which keeps the
        // picker indexes and the list in step.
        String[] valuesToUpdate = new String[hours.size()];
        for (int i=0; i<hours.size(); i++) {
            KPTDate date = hours.get(i);
            String hourMinuteString = date.getTimeString(true);
            valuesToUpdate[i] = hourMinuteString;
        }

        horizontalPicker.setValues(valuesToUpdate);
    }

    public Integer getMinute() { return mMinute; }
    /**
     * Unlike the other setters this does not schedule a reload, so a new minute only takes effect
     * at the next rebuild.
     */
    public void setMinute(Integer minute) {this.mMinute = minute;}
}
