package mt.think.kaptan

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.squareup.picasso.PicassoProvider
import com.wefika.horizontalpicker.HorizontalPicker
import java.time.Duration
import kaptan.server.DataServer
import mt.think.kaptan.ui.main.MainActivity
import mt.think.kaptan.ui.main.map.MapFragment
import mt.think.kaptan.ui.splash.SplashScreenActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Runs the app as a device would, against the data server stand-in: the splash screen, then the
 * screen it starts, with the main looper and the screen's frames driven until each step is done.
 */
object KaptanRun {

    private val server by lazy { DataServer.startAsProxy() }

    /** What would have stopped the app on a device: an exception no code of it caught. */
    private val crashes = java.util.Collections.synchronizedList(mutableListOf<Throwable>())

    fun start(): MainActivity {
        server
        crashes.clear()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        val next = waitFor { shadowOf(splash).nextStartedActivity }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        waitFor { (mapFragment(main).view?.findViewById<View>(R.id.fragment_map_type_info)?.visibility == View.VISIBLE).takeIf { it } }
        settle(main)
        return main
    }

    fun navHost(main: MainActivity) =
        main.supportFragmentManager.findFragmentById(R.id.activity_main_nav_host) as NavHostFragment

    fun mapFragment(main: MainActivity) = navHost(main).childFragmentManager.fragments.first { it is MapFragment } as MapFragment

    fun googleMap(main: MainActivity): GoogleMap {
        var map: GoogleMap? = null
        (mapFragment(main).childFragmentManager.findFragmentById(R.id.fragment_map_holder) as SupportMapFragment)
            .getMapAsync { map = it }
        return waitFor { map }
    }

    /** Taps a view and waits until what it started has finished loading. */
    fun tap(main: MainActivity, view: View) {
        check(view.isEnabled) { "a disabled view takes no tap" }
        view.performClick()
        settle(main)
    }

    /** Waits until the progress bar is down, with the screen's frames drawn meanwhile. */
    fun settle(main: MainActivity) {
        check(crashes.isEmpty()) { "the app crashed: ${crashes.first()}" }
        waitFor { main.findViewById<View>(R.id.activity_main_progress).takeIf { it.visibility != View.VISIBLE } }
        frames(main, 300)
        check(crashes.isEmpty()) { "the app crashed: ${crashes.first()}" }
    }

    /** Taps the map where it shows [position], as a finger does. */
    fun tapMap(main: MainActivity, position: LatLng) {
        val surface = mapFragment(main).childFragmentManager.findFragmentById(R.id.fragment_map_holder)!!.requireView()
        val at = googleMap(main).projection.toScreenLocation(position)
        val time = SystemClock.uptimeMillis()
        surface.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at.x.toFloat(), at.y.toFloat(), 0))
        surface.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, at.x.toFloat(), at.y.toFloat(), 0))
        settle(main)
    }

    /**
     * Taps the picker's slot [offset] places from the middle one, as a finger does: it scrolls to
     * the middle and is chosen.
     */
    fun tapPicker(main: MainActivity, picker: HorizontalPicker, offset: Int) {
        val x = picker.width / 2f + offset * picker.width / 3f
        val time = SystemClock.uptimeMillis()
        picker.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10f, 0))
        picker.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, x, 10f, 0))
        frames(main, 1500)
        settle(main)
    }

    /** Draws the screen frame by frame for [millis] of device time, as the display would. */
    fun frames(main: MainActivity, millis: Long) {
        val decor = main.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        repeat((millis / 16).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            decor.draw(Canvas(bitmap))
        }
    }

    /** Lets the main looper and the background work run until [until] gives a value. */
    fun <T> waitFor(timeoutMillis: Long = 20000, until: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            until()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
