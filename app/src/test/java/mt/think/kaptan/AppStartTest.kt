/*
 * Starts the app from its launcher and checks that it lands on the map screen showing its side
 * options, footer date, map holder and option label. It also checks that currents were fetched
 * over https and that more than 300 current arrows, one polyline each, were drawn.
 */
package mt.think.kaptan

import android.view.View
import com.google.android.gms.maps.SupportMapFragment
import mt.think.kaptan.ui.main.MainActivity
import mt.think.kaptan.ui.main.map.MapFragment
import mt.think.kaptan.ui.splash.SplashScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun splashOpensTheMapScreen() {
        // KaptanRun.start returns only once the option label is visible and the progress bar is
        // down, so every check below sees a loaded screen.
        val main = KaptanRun.start()
        assertEquals(MainActivity::class.java, main::class.java)
        val map = KaptanRun.mapFragment(main)
        assertEquals(MapFragment::class.java, map::class.java)
        val view = map.requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.fragment_map_side_options).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.layout_map_footer_date_text).visibility)
        assertNotNull(map.childFragmentManager.findFragmentById(R.id.fragment_map_holder) as SupportMapFragment)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.fragment_map_type_info).visibility)
        // The currents came from the API over TLS.
        assertTrue(ShadowLog.getLogsForTag("Ok2Curl").last().msg.contains("https://api.example:8080/kaptan-api/getcurrents?"))
        assertTrue(KaptanRun.googleMap(main).polylines.size > 300)
    }
}
