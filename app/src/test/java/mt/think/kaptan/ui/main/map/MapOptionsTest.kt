/*
 * Taps each side option of the map screen and checks what the map and the colour bar show.
 * Currents, winds and wave direction draw arrows as polylines; the other options draw a single
 * ground overlay over fixed bounds. The colour bar is checked by its end values, unit and label
 * count. One test feeds hand-built VectorData straight to the arrow drawers, bypassing the server.
 */
package mt.think.kaptan.ui.main.map

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.wefika.horizontalpicker.HorizontalPicker
import java.time.LocalDateTime
import java.time.ZoneOffset
import mt.think.kaptan.KaptanRun
import mt.think.kaptan.R
import mt.think.kaptan.repository.models.api.vector.VectorData
import mt.think.kaptan.ui.main.MainActivity
import mt.think.kaptan.ui.visualizers.currents.CurrentsClass
import mt.think.kaptan.ui.visualizers.waves_bottom_sheet_selector.WavesBottomSheetSelector
import mt.think.kaptan.ui.visualizers.winds.WindsClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Each side option of the map screen, tapped as a user does, against the data server stand-in. */
@RunWith(RobolectricTestRunner::class)
class MapOptionsTest {

    private lateinit var main: MainActivity
    private lateinit var view: View
    private lateinit var map: GoogleMap

    @Before
    fun start() {
        main = KaptanRun.start()
        view = KaptanRun.mapFragment(main).requireView()
        map = KaptanRun.googleMap(main)
        // Toasts from the start-up load are cleared, so a later toast check sees only what the
        // test's own taps caused.
        ShadowToast.reset()
    }

    private fun choose(id: Int) = KaptanRun.tap(main, view.findViewById(id))

    private fun text(id: Int) = view.findViewById<TextView>(id).text.toString()

    private val picker get() = view.findViewById<HorizontalPicker>(R.id.layout_map_footer_horizontal_time_picker)

    /**
     * The number of labels in the colour bar's list.
     */
    private fun barLabels() = view.findViewById<RecyclerView>(R.id.layout_side_color_bar_recycler).adapter!!.itemCount

    /**
     * single() fails unless there is exactly one overlay. The bitmap width shows an image was
     * decoded, and no toast means no error was reported.
     */
    private fun assertImageOver(south: Double, west: Double, north: Double, east: Double) {
        val overlay = map.groundOverlays.single()
        assertEquals(LatLng(south, west), overlay.bounds.southwest)
        assertEquals(LatLng(north, east), overlay.bounds.northeast)
        assertTrue(overlay.image.bitmap!!.width > 50)
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun currentsAtStartDrawArrowsUpToTheDataHour() {
        // Data runs to two hours before now in UTC: at 13:40 UTC the last slot is "11:00 UTC".
        // Before 02:00 UTC this falls on the day before, and the date check follows it.
        val latest = LocalDateTime.now(ZoneOffset.UTC).minusHours(2)
        assertEquals("Surface Currents", text(R.id.fragment_map_type_info_text))
        assertTrue(map.polylines.size > 300)
        // Current arrows are clickable and have five points each.
        assertTrue(map.polylines.all { it.isClickable && it.points.size == 5 })
        assertEquals("00:00 UTC", picker.values.first())
        assertEquals("%02d:00 UTC".format(latest.hour), picker.values.last())
        assertTrue(text(R.id.layout_map_footer_date_text).contains("${latest.dayOfMonth} "))
        assertEquals("1.0" to "0.0", text(R.id.layout_side_color_bar_top_value) to text(R.id.layout_side_color_bar_bottom_value))
        assertEquals("m/s", text(R.id.layout_side_color_bar_value_type))
    }

    /**
     * One latitude and two longitudes give two cells; the second has null colour values and must
     * be left out by both drawers.
     */
    @Test
    fun aCellMissingAValueIsLeftOutOfTheArrows() {
        // One cell with all five values, one without its colour.
        val data = com.google.gson.Gson().fromJson("""{"lats":[36.0],"lngs":[14.0,14.1],"u":[[0.1,0.2]],"v":[[0.1,0.2]],
            "r":[[255,null]],"g":[[0,null]],"b":[[0,null]],"time":{"year":2026,"month":1,"day":1,"hour":0,"minute":0},
            "minVal":0.1,"maxVal":0.3}""", VectorData::class.java)
        // The app's own arrows are cleared first, so only the two test cells can appear.
        map.clear()
        CurrentsClass.showCurrentsArrows(arrayListOf(data), map, KaptanRun.mapFragment(main).presenter.repository)
        assertEquals(listOf(LatLng(36.0, 14.0)), map.polylines.map { it.points[0] })
        map.clear()
        WindsClass.showWindsArrows(data, map)
        assertEquals(listOf(LatLng(36.0, 14.0)), map.polylines.map { it.points[0] })
    }

    /**
     * 1200 ms of frames lets each slide finish. Opening moves the panel left and sets the close
     * icon.
     */
    @Test
    fun sidePanelOpensAndClosesWithOneTapEach() {
        val panel = view.findViewById<View>(R.id.fragment_map_side_options)
        val swiper = view.findViewById<android.widget.ImageView>(R.id.side_option_swiper_button)
        choose(R.id.side_option_swiper_button)
        KaptanRun.frames(main, 1200)
        assertTrue(panel.translationX < 0)
        assertEquals(R.drawable.ic_arrow_close, org.robolectric.Shadows.shadowOf(swiper.drawable).createdFromResId)
        // Choosing an option closes the panel; the next tap opens it again.
        choose(R.id.side_option_winds_layout)
        KaptanRun.frames(main, 1200)
        assertEquals(0f, panel.translationX)
        choose(R.id.side_option_swiper_button)
        KaptanRun.frames(main, 1200)
        assertTrue(panel.translationX < 0)
    }

    @Test
    fun airTemperatureShowsItsImageAtTheChosenSlot() {
        choose(R.id.side_option_air_temperature_layout)
        // Every image option here is placed over 35.4..37.3 N and 13.4..15.55 E.
        assertImageOver(35.4, 13.4, 37.3, 15.55)
        assertEquals("°C", text(R.id.layout_side_color_bar_value_type))
        assertEquals(9, barLabels())
    }

    @Test
    fun airTemperatureBarFollowsTheSeasonOfAZeroPaddedMonth() {
        // The month is set with a leading zero before choosing, so the load reads "04". April's
        // bar is expected to run from 7.0 to 32.0.
        KaptanRun.mapFragment(main).presenter.timeData.month = "04"
        choose(R.id.side_option_air_temperature_layout)
        assertEquals("32.0" to "7.0", text(R.id.layout_side_color_bar_top_value) to text(R.id.layout_side_color_bar_bottom_value))
        assertEquals(9, barLabels())
    }

    @Test
    fun precipitationShowsItsImage() {
        choose(R.id.side_option_precipitation_layout)
        assertImageOver(35.4, 13.4, 37.3, 15.55)
        // The top label reads "25+", not a number.
        assertEquals("25+" to "0.0", text(R.id.layout_side_color_bar_top_value) to text(R.id.layout_side_color_bar_bottom_value))
        assertEquals("mm/3hr", text(R.id.layout_side_color_bar_value_type))
    }

    @Test
    fun atmosphericPressureShowsItsImage() {
        choose(R.id.side_option_atmospheric_pressure_layout)
        assertImageOver(35.4, 13.4, 37.3, 15.55)
        assertEquals("1060" to "930", text(R.id.layout_side_color_bar_top_value) to text(R.id.layout_side_color_bar_bottom_value))
    }

    @Test
    fun surfaceTemperatureShowsTheDailyImage() {
        choose(R.id.side_option_surface_temperature_layout)
        // Today's observation may be less than two hours old, so the day before is shown.
        KaptanRun.tap(main, view.findViewById(R.id.layout_map_footer_bottom_back_button))
        assertImageOver(35.4, 13.4, 37.3, 15.55)
        // A daily image has no hour, so the picker holds one empty label.
        assertEquals(listOf(""), picker.values.toList())
        assertEquals(9, barLabels())
    }

    @Test
    fun windDrawsArrowsWithTheDataRange() {
        choose(R.id.side_option_winds_layout)
        assertTrue(map.polylines.size > 50)
        // Unlike current arrows, wind arrows are not clickable.
        assertTrue(map.polylines.none { it.isClickable })
        val top = text(R.id.layout_side_color_bar_top_value).toDouble()
        val bottom = text(R.id.layout_side_color_bar_bottom_value).toDouble()
        assertTrue(top > bottom && bottom >= 0)
        assertEquals(9, barLabels())
    }

    /**
     * Height opens first, in m. Peak and mean periods are images in s. Direction draws arrows with
     * no overlay and hides the colour bar.
     */
    @Test
    fun wavesShowEachTypeAsImageOrArrows() {
        choose(R.id.side_option_waves_layout)
        assertEquals("Waves Height", text(R.id.fragment_map_type_waves_title))
        assertImageOver(35.4, 13.4, 37.3, 15.55)
        assertEquals("m", text(R.id.layout_side_color_bar_value_type))
        for ((row, unit) in listOf(R.id.fragment_waves_selector_peak to "s", R.id.fragment_waves_selector_mean to "s")) {
            chooseWaveType(row)
            assertImageOver(35.4, 13.4, 37.3, 15.55)
            assertEquals(unit, text(R.id.layout_side_color_bar_value_type))
        }
        chooseWaveType(R.id.fragment_waves_selector_direction)
        assertTrue(map.groundOverlays.isEmpty())
        assertTrue(map.polylines.size > 100)
        assertEquals(View.GONE, view.findViewById<View>(R.id.fragment_map_side_colors).visibility)
    }

    /**
     * Opens the sheet from the footer sub-picker button, finds the single WavesBottomSheetSelector
     * among the nav host's fragments, and taps a row in it.
     */
    private fun chooseWaveType(row: Int) {
        KaptanRun.tap(main, view.findViewById(R.id.layout_map_footer_winds_picker_button))
        val sheet = KaptanRun.navHost(main).childFragmentManager.fragments.filterIsInstance<WavesBottomSheetSelector>().single()
        KaptanRun.tap(main, sheet.requireView().findViewById(row))
    }

    /**
     * The progress bar goes to INVISIBLE, not GONE, when data is missing.
     */
    @Test
    fun aDayWithoutDataSaysSoAndDropsTheProgress() {
        choose(R.id.side_option_surface_temperature_layout)
        ShadowToast.reset()
        // Tomorrow's satellite observation does not exist yet.
        KaptanRun.tap(main, view.findViewById(R.id.layout_map_footer_bottom_forward_button))
        assertEquals("Data not available for requested time.", ShadowToast.getTextOfLatestToast())
        assertEquals(View.INVISIBLE, main.findViewById<View>(R.id.activity_main_progress).visibility)
    }
}
