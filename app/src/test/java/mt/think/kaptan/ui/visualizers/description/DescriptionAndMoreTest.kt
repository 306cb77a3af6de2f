/*
 * Robolectric tests that start a fresh MainActivity through KaptanRun before each test, tap
 * controls on the map fragment's view, and then read what the navigation host shows. They check
 * the info sheet's title, image and text for the selected option, the dial and mail intents its
 * contact lines start, and closing the sheet. They also check the More screen and the return to
 * the map, and leaving for More while an option is still loading.
 */
package mt.think.kaptan.ui.visualizers.description

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import mt.think.kaptan.KaptanRun
import mt.think.kaptan.R
import mt.think.kaptan.ui.main.MainActivity
import mt.think.kaptan.ui.main.map.MapFragment
import mt.think.kaptan.ui.main.more.MoreFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The map screen's info sheet and its More screen. */
@RunWith(RobolectricTestRunner::class)
class DescriptionAndMoreTest {

    /**
     * Both are set again by start before every test, so no test sees another's activity.
     */
    private lateinit var main: MainActivity
    private lateinit var view: View

    @Before
    fun start() {
        main = KaptanRun.start()
        view = KaptanRun.mapFragment(main).requireView()
    }

    private fun openInfo(): DescriptionBottomSheet {
        KaptanRun.tap(main, view.findViewById(R.id.fragment_map_type_info_button))
        // single() throws unless exactly one DescriptionBottomSheet is among the host's child
        // fragments, so a tap that opened none, or a second one, fails here.
        return KaptanRun.navHost(main).childFragmentManager.fragments.filterIsInstance<DescriptionBottomSheet>().single()
    }

    private fun sheetText(sheet: DescriptionBottomSheet, id: Int) = sheet.requireView().findViewById<TextView>(id).text.toString()

    private fun sheetImage(sheet: DescriptionBottomSheet) =
        shadowOf(sheet.requireView().findViewById<ImageView>(R.id.fragment_description_image).drawable).createdFromResId

    @Test
    fun infoDescribesTheOptionAndReachesItsContacts() {
        val sheet = openInfo()
        assertEquals("Surface Currents", sheetText(sheet, R.id.fragment_description_title))
        assertEquals(R.drawable.ic_currents, sheetImage(sheet))
        assertEquals(main.getString(R.string.currents_description), sheetText(sheet, R.id.fragment_description_main_text))

        KaptanRun.tap(main, sheet.requireView().findViewById(R.id.fragment_description_mobile_text))
        // Each nextStartedActivity call takes the next intent started, so the dial and mail
        // intents are read in the order of the taps.
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL to "tel:+000 00000000", dial.action to dial.data.toString())
        KaptanRun.tap(main, sheet.requireView().findViewById(R.id.fragment_description_email_text))
        val mail = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals(listOf("contact@oceanography.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())

        KaptanRun.tap(main, sheet.requireView().findViewById(R.id.fragment_description_close_button))
        assertTrue(KaptanRun.navHost(main).childFragmentManager.fragments.none { it is DescriptionBottomSheet })
    }

    @Test
    fun windInfoDescribesTheWind() {
        // Choosing the winds option first switches the sheet from the currents content shown by
        // default to the wind content.
        KaptanRun.tap(main, view.findViewById(R.id.side_option_winds_layout))
        val sheet = openInfo()
        assertEquals("Wind", sheetText(sheet, R.id.fragment_description_title))
        assertEquals(R.drawable.ic_wind, sheetImage(sheet))
        assertEquals(main.getString(R.string.wind_description), sheetText(sheet, R.id.fragment_description_main_text))
    }

    @Test
    fun moreShowsTheAboutPageAndBackReturnsToTheMap() {
        KaptanRun.tap(main, view.findViewById(R.id.layout_map_footer_bottom_option_more_button))
        val more = KaptanRun.navHost(main).childFragmentManager.primaryNavigationFragment as MoreFragment
        val about = more.requireView().findViewById<TextView>(R.id.fragment_more_text).text.toString()
        assertTrue(about.contains("KAPTAN Info") && about.contains("Disclaimer"))

        main.onBackPressedDispatcher.onBackPressed()
        // The lambda gives null until MapFragment is again the primary navigation fragment and has
        // a view.
        KaptanRun.waitFor { (KaptanRun.navHost(main).childFragmentManager.primaryNavigationFragment as? MapFragment)?.view }
        KaptanRun.settle(main)
        val map = KaptanRun.mapFragment(main)
        assertEquals("Surface Currents", map.requireView().findViewById<TextView>(R.id.fragment_map_type_info_text).text.toString())
        // More than 300 polylines shows the currents were drawn again after the return.
        assertTrue(KaptanRun.googleMap(main).polylines.size > 300)
    }

    @Test
    fun leavingForMoreWhileAnOptionLoadsTakesDownItsProgress() {
        // Plain performClick calls, one right after the other, leave the map while the
        // air-temperature option is still loading.
        view.findViewById<View>(R.id.side_option_air_temperature_layout).performClick()
        view.findViewById<View>(R.id.layout_map_footer_bottom_option_more_button).performClick()
        KaptanRun.waitFor { (KaptanRun.navHost(main).childFragmentManager.primaryNavigationFragment as? MoreFragment)?.view }
        Thread.sleep(1000)
        KaptanRun.frames(main, 300)
        // The expected state is INVISIBLE, not GONE, once the progress of the abandoned load is
        // taken down.
        assertEquals(View.INVISIBLE, main.findViewById<View>(R.id.activity_main_progress).visibility)
    }
}
