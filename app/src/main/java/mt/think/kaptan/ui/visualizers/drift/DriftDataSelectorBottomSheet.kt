/*
 * Lets the user pick one hour within the last 72 and a drift direction, then hands both back to
 * the previous navigation destination. onCreateView seeds dateTime with the current hour and
 * preselects the direction passed in the nav args. initViews builds the hourly list, wires the
 * slider to update dateTime and the date label, and wires the buttons. Both the preselection and
 * the button taps go through changeBackgroundColor, which keeps at most one highlighted, disabled
 * button in previousView.
 */
package mt.think.kaptan.ui.visualizers.drift

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import mt.think.kaptan.R
import mt.think.kaptan.utils.getDayOfTheWeekString
import mt.think.kaptan.utils.getMonthString

class DriftDataSelectorBottomSheet : BottomSheetDialogFragment() {

    /**
     * driftDirection falls back to 3 when the navigation bundle lacks it.
     */
    private val args by navArgs<DriftDataSelectorBottomSheetArgs>()
    /**
     * Hour the user has chosen: set to the current hour in onCreateView, replaced on each slider
     * move, and sent back inside DriftDataModel.
     */
    private lateinit var dateTime: DriftDateTime
    /**
     * Uses 1 for forward, 2 for backward and 3 for both, matching the buttons. It stays null if
     * the args hold another value and no button is tapped, and then null is stored under
     * DRIFT_DATA.
     */
    private var direction: Int? = null
    /**
     * Button that is currently highlighted, kept so changeBackgroundColor can restore it when
     * another is chosen.
     */
    private var previousView: View? = null

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_dirft_data_bottom_sheet, container, false)

        val year =
            SimpleDateFormat("yyyy").format(Date(System.currentTimeMillis())).toInt()
        val month =
            SimpleDateFormat("MM").format(Date(System.currentTimeMillis())).toInt()
        val day =
            SimpleDateFormat("dd").format(Date(System.currentTimeMillis())).toInt()
        val hour =
            SimpleDateFormat("HH").format(Date(System.currentTimeMillis())).toInt()
        dateTime = DriftDateTime(year, month, day, hour)

        // Preselect the button for the incoming direction; any value other than 1, 2 or 3 leaves
        // no button selected.
        when (args.driftDirection) {
            1 -> {
                val button = view.findViewById<MaterialButton>(R.id.fragment_drift_data_forward_button)
                changeBackgroundColor(button)
                direction = 1
            }
            2 -> {
                val button = view.findViewById<MaterialButton>(R.id.fragment_drift_data_backward_button)
                changeBackgroundColor(button)
                direction = 2
            }
            3 -> {
                val button = view.findViewById<MaterialButton>(R.id.fragment_drift_data_both_button)
                changeBackgroundColor(button)
                direction = 3
            }
        }

        initViews(view)

        return view
    }

    @SuppressLint("SetTextI18n")
    private fun initViews(view: View) {

        // Holds 72 hourly entries, the current hour plus the 71 before it, oldest first after the
        // reverse below.
        val timeListDrift = mutableListOf<DriftDateTime>()

        var currentYear = SimpleDateFormat("yyyy").format(Date(System.currentTimeMillis())).toInt()
        var currentMonth = SimpleDateFormat("MM").format(Date(System.currentTimeMillis())).toInt()
        var currentDay = SimpleDateFormat("dd").format(Date(System.currentTimeMillis())).toInt()
        var currentHour = SimpleDateFormat("HH").format(Date(System.currentTimeMillis())).toInt()

        val calendar = Calendar.getInstance()
        calendar.time = Date(currentYear, currentMonth - 1, currentDay - 1)

        var timeStrDrift =
            getDayOfTheWeekString(calendar) + " " + currentDay + " " + getMonthString(currentMonth) + ", " + currentHour + ":00"
        view.findViewById<TextView>(R.id.fragment_drift_data_bottom_date_text).text = timeStrDrift
        // The current hour is added first, so after reversal it sits at the end of the list.
        timeListDrift.add(DriftDateTime(currentYear, currentMonth, currentDay, currentHour))

        // Step back hour by hour to build the selectable time range
        for (i in 0 until 71) {
            // Walk back across day, month and year boundaries. Setting currentHour to 24 lets the
            // shared decrement below land on 23. For example, at 00:00 on 1 March the calendar is
            // pointed at February and currentDay becomes that month's last day, 28 in a non-leap
            // year. The entry added is then 28 February at 23:00.
            if (currentHour == 0) {
                if (currentDay == 1) {
                    if (currentMonth != 1) {
                        // The zero-based month of the month before is currentMonth - 2.
                        calendar.time = Date(currentYear, currentMonth - 2, currentDay)
                        currentDay = calendar.getActualMaximum(Calendar.DATE)
                        currentMonth -= 1
                        currentHour = 24
                    } else {
                        currentMonth = 12
                        currentYear -= 1
                        calendar.time = Date(currentYear, currentMonth, currentDay)
                        currentDay = calendar.getActualMaximum(Calendar.DATE)
                        currentHour = 24
                    }
                } else {
                    currentDay -= 1
                    currentHour = 24
                }
            }
            currentHour -= 1
            timeListDrift.add(DriftDateTime(currentYear, currentMonth, currentDay, currentHour))
        }
        // Reversing puts the oldest hour at index 0 and the current hour at index 71, so a higher
        // slider progress means a later time.
        timeListDrift.reverse()

        view.findViewById<IndicatorSeekBar>(R.id.fragment_drift_data_bottom_date_slider)
            .setOnSeekChangeListener(object : OnSeekChangeListener {
                override fun onSeeking(seekParams: SeekParams) {
                    // Progress is used directly as a list index, so it must stay within 0 to 71;
                    // the chosen entry is copied into dateTime and the label is rebuilt from it.
                    dateTime = DriftDateTime(timeListDrift[seekParams.progress].year, timeListDrift[seekParams.progress].month,
                        timeListDrift[seekParams.progress].day, timeListDrift[seekParams.progress].hour)

                    calendar.time = Date(
                        timeListDrift[seekParams.progress].year, timeListDrift[seekParams.progress].month - 1,
                        timeListDrift[seekParams.progress].day - 1
                    )

                    timeStrDrift = getDayOfTheWeekString(calendar) + " " + timeListDrift[seekParams.progress].day + " " +
                            getMonthString(timeListDrift[seekParams.progress].month) + ", " + timeListDrift[seekParams.progress].hour + ":00"
                    view.findViewById<TextView>(R.id.fragment_drift_data_bottom_date_text).text = timeStrDrift
                }

                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {

                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {

                }
            })

        // Each direction button highlights itself and records its direction code.
        val forwardButton = view.findViewById<MaterialButton>(R.id.fragment_drift_data_forward_button)
        forwardButton.setOnClickListener {
            changeBackgroundColor(forwardButton)
            direction = 1
        }

        val backwardButton =
            view.findViewById<MaterialButton>(R.id.fragment_drift_data_backward_button)
        backwardButton.setOnClickListener {
            changeBackgroundColor(backwardButton)
            direction = 2
        }

        val bothButton = view.findViewById<MaterialButton>(R.id.fragment_drift_data_both_button)
        bothButton.setOnClickListener {
            changeBackgroundColor(bothButton)
            direction = 3
        }

        // Cancel still stores the current selection, with true as the third DriftDataModel
        // argument. Proceed below stores it with false. The previous destination reads it under
        // the DRIFT_DATA key.
        view.findViewById<MaterialButton>(R.id.fragment_drift_data_cancel_button).setOnClickListener {
            findNavController().previousBackStackEntry?.savedStateHandle?.set(
                "DRIFT_DATA",
                direction?.let { dir ->
                    DriftDataModel(dateTime, dir, true)
                }
            )
            dismiss()
        }

        view.findViewById<MaterialButton>(R.id.fragment_drift_data_proceed_button).setOnClickListener {
            findNavController().previousBackStackEntry?.savedStateHandle?.set(
                "DRIFT_DATA",
                direction?.let { dir ->
                    DriftDataModel(dateTime, dir, false)
                }
            )
            dismiss()
        }
    }

    /**
     * Moves the highlight. The old button gets a transparent background and is re-enabled. The new
     * one gets the orange background and is disabled, so tapping it again does nothing. Passing
     * the already selected view changes nothing, and colors are applied only while the fragment
     * has a context.
     */
    private fun changeBackgroundColor(currentView: View) {
        if (previousView != currentView) {
            context?.let { ctx ->
                previousView?.setBackgroundColor(ContextCompat.getColor(ctx, R.color.transparent))
            }
            previousView?.isEnabled = true
            context?.let { ctx ->
                currentView.setBackgroundColor(
                    ContextCompat.getColor(
                        ctx,
                        R.color.orange_background
                    )
                )
            }
            previousView = currentView
            previousView?.isEnabled = false
        }
    }
}
