/*
 * Draws current arrows on the map from a vector response and keeps the map footer in step with
 * that data. On success it clears the map and hands a copy of the payload to CurrentsClass. When
 * no hour is chosen, it also fills the shared timeData and the footer date from the first entry.
 * The hour picker is rebuilt only while shouldUpdateTimeSpinnerForCurrents is set, and the flag is
 * then cleared so later calls leave the picker as it is.
 */
package mt.think.kaptan.ui.main.map

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.wefika.horizontalpicker.HorizontalPicker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import mt.think.kaptan.R
import mt.think.kaptan.repository.models.api.vector.VectorData
import mt.think.kaptan.repository.models.parents.ResponseHolder
import mt.think.kaptan.ui.visualizers.currents.CurrentsClass
import mt.think.kaptan.utils.createUiTime
import mt.think.kaptan.utils.findClosestTimeValue
import mt.think.kaptan.utils.getDayOfTheWeekString
import mt.think.kaptan.utils.getMonthString

internal suspend fun MapPresenter.showCurrents(
    currentsResponse: ResponseHolder<ArrayList<VectorData>>,
    hour: String,
    view: View
) {
    activityPresenter.activity.hideProgress()
    // A first entry dated in the year 1900 means there is no data
    if (currentsResponse.isSucceed() && currentsResponse.payload?.get(0)?.time?.year != 1900) {
        // Clearing first removes the previous overlay, while a failed response leaves the map
        // untouched so old arrows stay.
        googleMap.clear()
        val dataOfVector = ArrayList<VectorData>().also { data ->
            currentsResponse.payload?.forEach { data.add(it) }
        }
        CurrentsClass.showCurrentsArrows(dataOfVector, googleMap, repository)
        // An empty hour means none was picked yet, so the date and day arrows come from the first
        // entry.
        if (hour == "") {
            timeData.year = currentsResponse.payload?.get(0)?.time?.year.toString()
            timeData.month = currentsResponse.payload?.get(0)?.time?.month.toString()
            timeData.day = currentsResponse.payload?.get(0)?.time?.day.toString()
            val cal = Calendar.getInstance()
            currentsResponse.payload?.get(0)?.time?.let {
                cal.time = Date(it.year, it.month - 1, it.day - 1)
            }
            view.findViewById<TextView>(R.id.layout_map_footer_date_text).text = (getDayOfTheWeekString(cal) + '\n' +
                    currentsResponse.payload?.get(0)?.time?.day +
                    " " + currentsResponse.payload?.get(0)?.time?.month?.let { getMonthString(it) })
            view.findViewById<ImageView>(R.id.layout_map_footer_bottom_forward_button).isEnabled = true
            view.findViewById<ImageView>(R.id.layout_map_footer_bottom_back_button).isEnabled = true
        }
        if (shouldUpdateTimeSpinnerForCurrents) {
            shouldUpdateTimeSpinnerForCurrents = false
            // Hours from the data's hour down to midnight, or from the current hour if that gives none
            val hourLabels = arrayListOf<String>()
            // For example, a first entry at hour 3 yields labels for 3, 2, 1 and 0, and a null
            // hour adds one label and stops.
            var i: Int? = currentsResponse.payload?.get(0)?.time?.hour
            hourLabels.add(createUiTime(i.toString()))
            while (i != null && i != 0) {
                i -= 1
                hourLabels.add(createUiTime(i.toString()))
            }
            // A single label, from hour 0 or null, falls back to the device's current hour, so 14
            // gives labels 14 down to 0.
            if (hourLabels.size <= 1) {
                hourLabels.clear()
                var currentHour = SimpleDateFormat("HH").format(Date(System.currentTimeMillis())).toInt()
                hourLabels.add(createUiTime(currentHour.toString()))
                while (currentHour != 0) {
                    currentHour--
                    hourLabels.add(createUiTime(currentHour.toString()))
                }
            }
            // Reversing makes the picker run from midnight upward.
            view.findViewById<HorizontalPicker>(R.id.layout_map_footer_horizontal_time_picker)
                    .setValues(hourLabels.reversed().toTypedArray())
            // Selects the label closest to the requested hour, or to the data's hour when none was
            // requested.
            view.findViewById<HorizontalPicker>(R.id.layout_map_footer_horizontal_time_picker).selectedItem =
                    findClosestTimeValue(hourLabels.reversed().toTypedArray(),
                            if (hour == "") {
                                currentsResponse.payload?.get(0)?.time?.hour.toString()
                            } else {
                                hour
                            })
            Log.e("CurrentsHour", hour)
        }
    } else {
        showNoDataMessage()
    }
}
