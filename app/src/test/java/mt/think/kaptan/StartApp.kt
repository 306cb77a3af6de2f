package mt.think.kaptan

import android.view.View
import android.widget.TextView
import com.wefika.horizontalpicker.HorizontalPicker
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The README's start command: starts the app at its launcher and prints what its map screen shows.
 * Its name ends in no "Test", so the test command leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val main = KaptanRun.start()
        val view = KaptanRun.mapFragment(main).requireView()
        fun text(id: Int) = view.findViewById<TextView>(id).text.toString().replace('\n', ' ')
        val picker = view.findViewById<HorizontalPicker>(R.id.layout_map_footer_horizontal_time_picker)
        val map = KaptanRun.googleMap(main)
        println("""
            |KAPTAN map screen
            |  option:     ${text(R.id.fragment_map_type_info_text)}
            |  date:       ${text(R.id.layout_map_footer_date_text)}
            |  hours:      ${picker.values?.joinToString()} (selected ${picker.values?.getOrNull(picker.selectedItem)})
            |  colour bar: ${text(R.id.layout_side_color_bar_bottom_value)} .. ${text(R.id.layout_side_color_bar_top_value)} ${text(R.id.layout_side_color_bar_value_type)}
            |  map:        ${map.polylines.size} arrows, ${map.groundOverlays.size} images, ${map.markers.size} markers, centre ${map.cameraPosition.target} zoom ${map.cameraPosition.zoom}
            |  message:    ${ShadowToast.getTextOfLatestToast() ?: "none"}
            """.trimMargin())
    }
}
