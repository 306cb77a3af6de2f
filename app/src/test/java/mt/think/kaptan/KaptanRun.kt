package mt.think.kaptan

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.squareup.picasso.PicassoProvider
import mt.think.kaptan.ui.main.MainActivity
import mt.think.kaptan.ui.main.map.MapFragment
import mt.think.kaptan.ui.splash.SplashScreenActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Runs the app as a device would: the splash screen, then the screen it starts, with the main
 * looper driven until each step has happened.
 */
object KaptanRun {

    fun start(): MainActivity {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        val next = waitFor { shadowOf(splash).nextStartedActivity }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        waitFor { (mapFragment(main).presenter.currentOption == "Surface Currents").takeIf { it } }
        return main
    }

    fun mapFragment(main: MainActivity): MapFragment {
        val host = main.supportFragmentManager.findFragmentById(R.id.activity_main_nav_host) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment as MapFragment
    }

    fun googleMap(main: MainActivity): GoogleMap {
        var map: GoogleMap? = null
        (mapFragment(main).childFragmentManager.findFragmentById(R.id.fragment_map_holder) as SupportMapFragment)
            .getMapAsync { map = it }
        return waitFor { map }
    }

    /** Lets the main looper and the background work run until [until] gives a value. */
    fun <T> waitFor(timeoutMillis: Long = 15000, until: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            until()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
