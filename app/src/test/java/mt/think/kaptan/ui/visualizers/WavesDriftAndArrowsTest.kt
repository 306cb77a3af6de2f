/*
 * Covers the waves type sheet, the current drift point and its settings sheet, the popup of a
 * tapped current arrow, and a navigation round trip. Bottom sheets are found among the nav host's
 * child fragments, and sheet() gives null once one is dismissed. Wave arrow headings are checked
 * against data fetched again through the presenter's repository, and drift settings against shared
 * preferences.
 */
package mt.think.kaptan.ui.visualizers

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.warkiz.widget.IndicatorSeekBar
import com.wefika.horizontalpicker.HorizontalPicker
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.atan2
import kotlin.math.hypot
import kotlinx.coroutines.runBlocking
import mt.think.kaptan.KaptanRun
import mt.think.kaptan.R
import mt.think.kaptan.ui.main.MainActivity
import mt.think.kaptan.ui.main.map.MapFragment
import mt.think.kaptan.ui.visualizers.drift.DriftDataSelectorBottomSheet
import mt.think.kaptan.ui.visualizers.waves_bottom_sheet_selector.WavesBottomSheetSelector
import mt.think.kaptan.utils.ONE_HOUR_STEP_TIME_ARRAY
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The map screen's waves type, current drift and arrow details. */
@RunWith(RobolectricTestRunner::class)
class WavesDriftAndArrowsTest {

    private lateinit var main: MainActivity
    private lateinit var view: View
    private lateinit var map: GoogleMap

    @Before
    fun start() {
        main = KaptanRun.start()
        view = KaptanRun.mapFragment(main).requireView()
        map = KaptanRun.googleMap(main)
    }

    private fun tap(id: Int) = KaptanRun.tap(main, view.findViewById(id))

    private fun text(id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * singleOrNull gives null both when no such sheet is open and when more than one is.
     */
    private inline fun <reified T> sheet() = KaptanRun.navHost(main).childFragmentManager.fragments.filterIsInstance<T>().singleOrNull()

    /**
     * The drawable resource the footer sub-picker button was last given.
     */
    private fun subPickerIcon() = shadowOf(view.findViewById<ImageView>(R.id.layout_map_footer_winds_picker_button).drawable).createdFromResId

    @Test
    fun wavesSelectorOpensOnTheTypeAndAppliesTheChoice() {
        tap(R.id.side_option_waves_layout)
        tap(R.id.layout_map_footer_winds_picker_button)
        val height = sheet<WavesBottomSheetSelector>()!!.requireView().findViewById<TextView>(R.id.fragment_waves_selector_height)
        // The sheet disables the type now shown; direction is disabled once it is chosen.
        assertFalse(height.isEnabled)
        KaptanRun.tap(main, sheet<WavesBottomSheetSelector>()!!.requireView().findViewById(R.id.fragment_waves_selector_direction))
        assertEquals(null, sheet<WavesBottomSheetSelector>())
        assertEquals("Waves Direction", text(R.id.fragment_map_type_waves_title))
        assertEquals("Waves Direction", KaptanRun.mapFragment(main).presenter.currentOption)
        // Direction uses the one-hour picker slots.
        assertEquals(ONE_HOUR_STEP_TIME_ARRAY.toList(), view.findViewById<HorizontalPicker>(R.id.layout_map_footer_horizontal_time_picker).values.toList())
        assertTrue(map.groundOverlays.isEmpty() && map.polylines.size > 100)
        assertEquals(View.GONE, view.findViewById<View>(R.id.fragment_map_side_colors).visibility)
        // Each arrow heads opposite its cell's direction, as the server gives it for this hour.
        val time = KaptanRun.mapFragment(main).presenter.timeData
        // Fetches the shown day at the current local hour, formatted with the default time zone,
        // to match the arrows drawn.
        val data = runBlocking {
            KaptanRun.mapFragment(main).presenter.repository.getWaves(time.year.toInt(), time.month.toInt(), time.day.toInt(), SimpleDateFormat("HH").format(Date()).toInt(), 1)
        }.payload!!
        // All index pairs with a value; a row of vals may be shorter than lngs, hence getOrNull.
        val cells = data.lats.indices.flatMap { x -> data.lngs.indices.map { x to it } }.filter { (x, y) -> data.vals[x].getOrNull(y) != null }
        val headings = listOf(cells.first(), cells.last()).map { (x, y) ->
            val arrow = map.polylines.single { it.points[0] == LatLng(data.lats[x], data.lngs[y]) }.points
            // (p0 - p2) + (p0 - p4) points from the two outer points toward point 0. atan2 of
            // longitude over latitude gives a bearing clockwise from north, treating degrees as
            // flat.
            val heading = Math.toDegrees(atan2(2 * arrow[0].longitude - arrow[2].longitude - arrow[4].longitude, 2 * arrow[0].latitude - arrow[2].latitude - arrow[4].latitude))
            // Folds heading minus value minus 180 into -180..180. With a value of 90 and a heading
            // of -90, -360 folds to 0, so the arrow is 180 degrees from the value.
            assertEquals(0.0, ((heading - data.vals[x][y] - 180) % 360 + 540) % 360 - 180, 1e-6)
            heading
        }
        // The two cells differ, so constant arrows cannot pass.
        assertTrue(headings[0] != headings[1])

        tap(R.id.layout_map_footer_winds_picker_button)
        val selector = sheet<WavesBottomSheetSelector>()!!.requireView()
        assertFalse(selector.findViewById<View>(R.id.fragment_waves_selector_direction).isEnabled)
        val arrows = map.polylines.size
        KaptanRun.tap(main, selector.findViewById(R.id.fragment_waves_selector_cancel_button))
        assertEquals(null, sheet<WavesBottomSheetSelector>())
        assertEquals("Waves Direction", text(R.id.fragment_map_type_waves_title))
        // Cancel keeps the title and the same number of arrows.
        assertEquals(arrows, map.polylines.size)
    }

    /**
     * Taps the map at the camera centre and returns that point.
     */
    private fun chooseDriftPoint(): LatLng {
        tap(R.id.side_option_current_drift_layout)
        val point = map.cameraPosition.target
        KaptanRun.tapMap(main, point)
        return point
    }

    @Test
    fun aDriftPointGetsTheGreenFlagAndTheCamera() {
        val point = chooseDriftPoint()
        val flag = map.markers.single()
        // The flag may sit up to 0.01 degrees off, since the tap goes through screen pixels.
        assertTrue(hypot(flag.position.latitude - point.latitude, flag.position.longitude - point.longitude) < 0.01)
        assertEquals(70, flag.icon!!.bitmap!!.width)
        // The camera centres on the flag at zoom 10.
        assertEquals(flag.position to 10f, map.cameraPosition.target to map.cameraPosition.zoom)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.layout_map_footer_winds_picker_button).visibility)
        assertEquals(R.drawable.ic_current_drift_sub, subPickerIcon())

        // The waves option shows its own button again.
        tap(R.id.side_option_waves_layout)
        // Waves swap the sub-picker icon back to their own.
        assertEquals(R.drawable.ic_waves, subPickerIcon())
    }

    @Test
    fun driftSettingsDrawTheTrackOrNothingWhenCancelled() {
        chooseDriftPoint()
        tap(R.id.layout_map_footer_winds_picker_button)
        var settings = sheet<DriftDataSelectorBottomSheet>()!!.requireView()
        // Backward is disabled as the current choice, as both is once applied.
        assertFalse(settings.findViewById<View>(R.id.fragment_drift_data_backward_button).isEnabled)
        KaptanRun.tap(main, settings.findViewById(R.id.fragment_drift_data_both_button))
        // The progress is set directly on the seek bar, not dragged.
        settings.findViewById<IndicatorSeekBar>(R.id.fragment_drift_data_bottom_date_slider).progress = 60
        KaptanRun.tap(main, settings.findViewById(R.id.fragment_drift_data_proceed_button))
        assertEquals(null, sheet<DriftDataSelectorBottomSheet>())
        val flags = map.markers.map { it.position }
        // Three flags are expected with both directions; keyDriftDirection 3 stores that choice.
        assertEquals(3, flags.size)
        assertTrue(map.polylines.isNotEmpty())
        assertEquals(10f, map.cameraPosition.zoom)
        val prefs = main.getSharedPreferences("sharedPreferenses", Context.MODE_PRIVATE)
        assertEquals(3, prefs.getInt("keyDriftDirection", 0))

        tap(R.id.layout_map_footer_winds_picker_button)
        settings = sheet<DriftDataSelectorBottomSheet>()!!.requireView()
        assertFalse(settings.findViewById<View>(R.id.fragment_drift_data_both_button).isEnabled)
        KaptanRun.tap(main, settings.findViewById(R.id.fragment_drift_data_forward_button))
        KaptanRun.tap(main, settings.findViewById(R.id.fragment_drift_data_cancel_button))
        assertEquals(null, sheet<DriftDataSelectorBottomSheet>())
        // Forward was tapped but cancelled, so the flags and the stored direction stay.
        assertEquals(flags, map.markers.map { it.position })
        assertEquals(3, prefs.getInt("keyDriftDirection", 0))
    }

    @Test
    fun anArrowTapShowsItsPositionDirectionAndSpeed() {
        // Other arrows drawn in between take their own polyline ids.
        tap(R.id.side_option_winds_layout)
        tap(R.id.side_option_currents_layout)
        val arrow = map.polylines[map.polylines.size / 2]
        val base = arrow.points[0]
        val tip = arrow.points[1]
        // Zoom 13 spreads arrows apart, so the tap at the base hits this arrow.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(base, 13f))
        KaptanRun.tapMap(main, base)
        val popup = map.infoWindowView!!
        fun text(id: Int) = popup.findViewById<TextView>(id).text.toString()
        assertEquals("${base.latitude} °N", text(R.id.popup_latitude_value))
        assertEquals("${base.longitude} °E", text(R.id.popup_longitude_value))
        // The tip is the base plus 0.1 degrees per unit of u and v, so the components come back by
        // dividing by 0.1.
        val u = (tip.longitude - base.longitude) / 0.1
        val v = (tip.latitude - base.latitude) / 0.1
        assertEquals("${DecimalFormat("#.##").format(hypot(u, v))} m/s", text(R.id.popup_speed_value))
        // Bearing clockwise from north in 0..360. With u 0.3 and v 0.4 the speed is "0.5 m/s" and
        // the angle 36.87, so the popup may show 36 or 37.
        val angle = Math.toDegrees(atan2(u, v)).let { if (it < 0) it + 360 else it }
        assertTrue(Math.abs(text(R.id.popup_direction_value).substringBefore(" ").toInt() - angle) <= 1.5)
    }

    @Test
    fun backFromMoreAfterWavesAndDriftChoicesGivesAWorkingMap() {
        tap(R.id.side_option_waves_layout)
        tap(R.id.layout_map_footer_winds_picker_button)
        KaptanRun.tap(main, sheet<WavesBottomSheetSelector>()!!.requireView().findViewById(R.id.fragment_waves_selector_peak))
        chooseDriftPoint()
        tap(R.id.layout_map_footer_winds_picker_button)
        val settings = sheet<DriftDataSelectorBottomSheet>()!!.requireView()
        settings.findViewById<IndicatorSeekBar>(R.id.fragment_drift_data_bottom_date_slider).progress = 60
        KaptanRun.tap(main, settings.findViewById(R.id.fragment_drift_data_proceed_button))

        // Opening More and going back rebuilds the map fragment after a wave type and a drift
        // track were set.
        tap(R.id.layout_map_footer_bottom_option_more_button)
        main.onBackPressedDispatcher.onBackPressed()
        // Waits until the primary fragment is a MapFragment with a view.
        KaptanRun.waitFor { (KaptanRun.navHost(main).childFragmentManager.primaryNavigationFragment as? MapFragment)?.view }
        KaptanRun.settle(main)
        val again = KaptanRun.mapFragment(main)
        // The rebuilt screen starts again on Surface Currents with its arrows.
        assertEquals("Surface Currents", again.presenter.currentOption)
        assertTrue(KaptanRun.googleMap(main).polylines.size > 300)
    }
}
