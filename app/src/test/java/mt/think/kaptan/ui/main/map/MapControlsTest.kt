/*
 * Drives the map screen's footer, that is the day buttons, the hour picker and play, through
 * KaptanRun. It checks the footer date text, the picker's selected slot, the presenter's
 * shownDayIndex and timeData, and the image name the app logs under "ImageUrl". Every test starts
 * a fresh app in start(). Expected dates are built from Calendar relative to today with the app's
 * own getDayOfTheWeekString and getMonthString, so they follow the day the tests run. In these
 * tests, shownDayIndex 1 is today, 0 the day before and 2 the day after.
 */
package mt.think.kaptan.ui.main.map

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.wefika.horizontalpicker.HorizontalPicker
import java.util.Calendar
import mt.think.kaptan.KaptanRun
import mt.think.kaptan.R
import mt.think.kaptan.ui.main.MainActivity
import mt.think.kaptan.ui.main.time_slider.TimeModelDataClass
import mt.think.kaptan.utils.getDayOfTheWeekString
import mt.think.kaptan.utils.getMonthString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The footer of the map screen: the day buttons, the hour picker and play. */
@RunWith(RobolectricTestRunner::class)
class MapControlsTest {

    private lateinit var main: MainActivity
    private lateinit var view: View
    private lateinit var presenter: MapPresenter

    @Before
    fun start() {
        main = KaptanRun.start()
        view = KaptanRun.mapFragment(main).requireView()
        // The presenter is held directly so tests can read and overwrite timeData and
        // shownDayIndex.
        presenter = KaptanRun.mapFragment(main).presenter
    }

    /**
     * KaptanRun.tap refuses a disabled view and waits until the progress bar is down, so a tap on
     * a button the app has disabled fails the test.
     */
    private fun tap(id: Int) = KaptanRun.tap(main, view.findViewById(id))

    /**
     * A getter, so each use finds the picker again in the current view.
     */
    private val picker get() = view.findViewById<HorizontalPicker>(R.id.layout_map_footer_horizontal_time_picker)

    private fun button(id: Int) = view.findViewById<ImageView>(id)

    private fun date() = view.findViewById<TextView>(R.id.layout_map_footer_date_text).text.toString()

    /** The image the last option loaded asked for, as the app logs it. */
    private fun lastImage() = ShadowLog.getLogsForTag("ImageUrl").last().msg

    /**
     * Builds the footer text: weekday, a line break, the day of month, a space and the month name.
     * Calendar.MONTH counts from 0, hence the +1 before getMonthString.
     */
    private fun footer(dayFromToday: Int): String {
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, dayFromToday) }
        return getDayOfTheWeekString(day) + "\n" + day.get(Calendar.DAY_OF_MONTH) + " " + getMonthString(day.get(Calendar.MONTH) + 1)
    }

    /**
     * %<t reuses the same Calendar for each field, giving a two-digit year, month and day: 5 March
     * 2024 gives "240305", as in the overlay image names.
     */
    private fun yymmdd(dayFromToday: Int) = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, dayFromToday) }
        .let { "%ty%<tm%<td".format(it) }

    /**
     * Going back a day selects the last slot, 7, whose hour is 21; slots step by three hours, so
     * slot n is hour 3n.
     */
    @Test
    fun previousDayReloadsItsLastSlot() {
        tap(R.id.side_option_atmospheric_pressure_layout)
        tap(R.id.layout_map_footer_bottom_back_button)
        assertEquals(footer(-1), date())
        assertEquals(7, picker.selectedItem)
        assertTrue(lastImage().endsWith("atmpress-${yymmdd(-1)}-21.jpg"))
    }

    /**
     * Going forward selects slot 0, hour 00.
     */
    @Test
    fun nextDayReloadsItsFirstSlot() {
        tap(R.id.side_option_atmospheric_pressure_layout)
        tap(R.id.layout_map_footer_bottom_forward_button)
        assertEquals(footer(1), date())
        assertEquals(0, picker.selectedItem)
        assertTrue(lastImage().endsWith("atmpress-${yymmdd(1)}-00.jpg"))
    }

    /**
     * Currents start on today: one step back leaves back disabled and dimmed to 0.6 alpha, and
     * returning to today disables forward.
     */
    @Test
    fun currentsGoNoFurtherThanTodayAndOtherOptionsOneDayAhead() {
        tap(R.id.layout_map_footer_bottom_back_button)
        val back = button(R.id.layout_map_footer_bottom_back_button)
        val forward = button(R.id.layout_map_footer_bottom_forward_button)
        assertEquals(false to 0.6f, back.isEnabled to back.alpha)
        assertEquals(true to 1f, forward.isEnabled to forward.alpha)
        tap(R.id.layout_map_footer_bottom_forward_button)
        assertEquals(footer(0), date())
        assertEquals(false to 0.6f, forward.isEnabled to forward.alpha)
        assertEquals(true to 1f, back.isEnabled to back.alpha)

        // A second app run in the same test; main and view still point at the first run.
        val other = KaptanRun.start()
        val otherView = KaptanRun.mapFragment(other).requireView()
        KaptanRun.tap(other, otherView.findViewById(R.id.side_option_winds_layout))
        KaptanRun.tap(other, otherView.findViewById(R.id.layout_map_footer_bottom_forward_button))
        assertFalse(otherView.findViewById<View>(R.id.layout_map_footer_bottom_forward_button).isEnabled)
        // Winds reach one day past today, shownDayIndex 2, where forward is disabled.
        assertEquals(2, KaptanRun.mapFragment(other).presenter.shownDayIndex)
    }

    /**
     * Each step writes timeData and shownDayIndex straight into the presenter, then taps. Index 1
     * keeps both buttons enabled, and KaptanRun.tap needs them enabled. Expected months are
     * unpadded, and 2024 is a leap year while 2027 is not: 28 February 2027 goes to 1 March, and 1
     * March 2024 goes back to 29 February.
     */
    @Test
    fun daysRollOverMonthAndYearEnds() {
        // Winds, not the default currents, so forward is still enabled on today's index.
        tap(R.id.side_option_winds_layout)
        fun step(button: Int, from: TimeModelDataClass, dayIndex: Int): TimeModelDataClass {
            presenter.timeData = from
            presenter.shownDayIndex = dayIndex
            tap(button)
            return presenter.timeData
        }
        assertEquals(TimeModelDataClass("2027", "1", "1"),
            step(R.id.layout_map_footer_bottom_forward_button, TimeModelDataClass("2026", "12", "31"), 1))
        assertEquals("Friday\n1 January", date())
        assertEquals(TimeModelDataClass("2026", "12", "31"),
            step(R.id.layout_map_footer_bottom_back_button, TimeModelDataClass("2027", "1", "1"), 1))
        assertEquals("Thursday\n31 December", date())
        assertEquals(TimeModelDataClass("2027", "3", "1"),
            step(R.id.layout_map_footer_bottom_forward_button, TimeModelDataClass("2027", "2", "28"), 1))
        assertEquals(TimeModelDataClass("2024", "2", "29"),
            step(R.id.layout_map_footer_bottom_back_button, TimeModelDataClass("2024", "3", "1"), 1))
        assertEquals("Thursday\n29 February", date())
    }

    @Test
    fun pickingAnHourReloadsTheOptionForIt() {
        tap(R.id.side_option_atmospheric_pressure_layout)
        val before = picker.selectedItem
        // Picks a neighbouring slot that stays inside 0..7: right when below 7, left from 7.
        KaptanRun.tapPicker(main, picker, if (before < 7) 1 else -1)
        assertTrue(picker.selectedItem != before)
        // The label starts with the two-digit hour, which the image name ends with.
        val hour = picker.values[picker.selectedItem].substring(0, 2)
        assertTrue(lastImage().endsWith("-$hour.jpg"))
    }

    /**
     * Back then forward lands on today's slot 0. Play advances one slot at once, then one slot for
     * about every two seconds of frames.
     */
    @Test
    fun playStepsThroughTheHoursUntilPaused() {
        tap(R.id.side_option_atmospheric_pressure_layout)
        tap(R.id.layout_map_footer_bottom_back_button)
        tap(R.id.layout_map_footer_bottom_forward_button)
        val play = button(R.id.layout_map_footer_bottom_play_button)
        tap(R.id.layout_map_footer_bottom_play_button)
        assertEquals(R.drawable.ic_pause_button, shadowOf(play.drawable).createdFromResId)
        assertEquals(1, picker.selectedItem)
        // 2100 ms of frames is 131 steps of 16 ms.
        KaptanRun.frames(main, 2100)
        KaptanRun.settle(main)
        assertEquals(2, picker.selectedItem)
        assertTrue(lastImage().endsWith("-06.jpg"))

        tap(R.id.layout_map_footer_bottom_play_button)
        assertEquals(R.drawable.ic_play_button, shadowOf(play.drawable).createdFromResId)
        // While paused, 4.2 seconds of frames move nothing.
        KaptanRun.frames(main, 4200)
        assertEquals(2, picker.selectedItem)

        // A quick pause and play leaves one loop running, not two.
        tap(R.id.layout_map_footer_bottom_play_button)
        tap(R.id.layout_map_footer_bottom_play_button)
        tap(R.id.layout_map_footer_bottom_play_button)
        assertEquals(4, picker.selectedItem)
        KaptanRun.frames(main, 2100)
        KaptanRun.settle(main)
        assertEquals(5, picker.selectedItem)
    }

    /**
     * A new option chosen during play resets the play icon, drops the progress bar and draws wind
     * arrows.
     */
    @Test
    fun choosingAnOptionWhilePlayingStopsAndLoadsIt() {
        tap(R.id.side_option_atmospheric_pressure_layout)
        tap(R.id.layout_map_footer_bottom_play_button)
        tap(R.id.side_option_winds_layout)
        assertEquals(R.drawable.ic_play_button, shadowOf(button(R.id.layout_map_footer_bottom_play_button).drawable).createdFromResId)
        assertEquals(View.INVISIBLE, main.findViewById<View>(R.id.activity_main_progress).visibility)
        assertTrue(KaptanRun.googleMap(main).polylines.size > 50)
    }

    @Test
    fun playGoesOnToTheNextDayAndEndsAtItsLastSlot() {
        tap(R.id.side_option_atmospheric_pressure_layout)
        tap(R.id.layout_map_footer_bottom_forward_button)
        tap(R.id.layout_map_footer_bottom_back_button)
        // Forward then back puts today's last slot, 7, on index 1, so play has to cross into the
        // next day.
        assertEquals(7 to 1, picker.selectedItem to presenter.shownDayIndex)
        tap(R.id.layout_map_footer_bottom_play_button)
        // Each poll draws 500 ms of frames so device time advances; takeIf returns null until slot
        // 7 of index 2 is reached, within 60 s.
        KaptanRun.waitFor(60000) {
            KaptanRun.frames(main, 500)
            (picker.selectedItem == 7 && presenter.shownDayIndex == 2).takeIf { it }
        }
        val loads = ShadowLog.getLogsForTag("ImageUrl").size
        assertTrue(lastImage().endsWith("atmpress-${yymmdd(1)}-21.jpg"))
        // Six more seconds bring no new image loads, so play stops at the last slot of the last
        // day.
        KaptanRun.frames(main, 6000)
        assertEquals(loads, ShadowLog.getLogsForTag("ImageUrl").size)
    }
}
