/*
 * Robolectric tests for the drift settings. A DriftDataModel must come back equal from a Parcel,
 * and the bottom sheet's date slider must label hours correctly across month and year ends.
 * labelAt sets the clock to 00:30 on a given day, opens the sheet, sets each progress value in
 * turn and reads the label.
 */
package mt.think.kaptan.ui.visualizers.drift

import android.os.Bundle
import android.os.Parcel
import android.os.SystemClock
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.warkiz.widget.IndicatorSeekBar
import java.time.Duration
import java.util.Calendar
import mt.think.kaptan.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

/** The drift settings' hour list and the result they hand back. */
@RunWith(RobolectricTestRunner::class)
class DriftRulesTest {

    @Test
    fun driftDataSurvivesTheParcel() {
        val data = DriftDataModel(DriftDateTime(2024, 2, 29, 23), 3, true)
        val parcel = Parcel.obtain()
        data.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        assertEquals(data, DriftDataModel.createFromParcel(parcel))
        // No bytes left means createFromParcel reads exactly what writeToParcel wrote.
        assertEquals(0, parcel.dataAvail())
    }

    /** The settings' slider label at [progress], with the device clock at 00:30 on the given day. */
    private fun labelAt(year: Int, month: Int, day: Int, vararg progress: Int): List<String> {
        // Calendar months start at 0, hence month - 1.
        val target = Calendar.getInstance().apply { set(year, month - 1, day, 0, 30, 0) }.timeInMillis
        // Advances Robolectric's clock by the gap between the target time and the current uptime,
        // so the sheet opens at 00:30 on that day.
        ShadowSystemClock.advanceBy(Duration.ofMillis(target - SystemClock.uptimeMillis()))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = DriftDataSelectorBottomSheet().apply { arguments = Bundle().apply { putInt("driftDirection", 3) } }
        sheet.showNow(activity.supportFragmentManager, null)
        val slider = sheet.requireView().findViewById<IndicatorSeekBar>(R.id.fragment_drift_data_bottom_date_slider)
        return progress.map {
            slider.progress = it
            sheet.requireView().findViewById<TextView>(R.id.fragment_drift_data_bottom_date_text).text.toString()
        }
    }

    @Test
    @Config(instrumentedPackages = ["mt.think.kaptan.ui.visualizers.drift"])
    fun theLast72HoursCrossMonthAndYearStarts() {
        // Each progress step is one hour. At 00:30 on 1 March 2024, step 70 is 29 February 23:00
        // and step 0 is 70 hours earlier, 27 February 1:00. In 2025, step 47 is 23 hours before
        // step 70.
        assertEquals(listOf("Thursday 29 February, 23:00", "Tuesday 27 February, 1:00"), labelAt(2024, 3, 1, 70, 0))
        assertEquals(listOf("Saturday 30 November, 23:00"), labelAt(2024, 12, 1, 70))
        assertEquals(listOf("Tuesday 31 December, 23:00", "Tuesday 31 December, 0:00"), labelAt(2025, 1, 1, 70, 47))
    }
}
