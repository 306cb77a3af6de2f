/*
 * Map screen that creates its presenter once the view exists and reacts to results other screens
 * leave on its back stack entry. A wave-type result is saved on the presenter and redraws the
 * waves layer. It also relabels the titles, fills the hourly time picker and paints a vertical
 * color scale, or hides the scale when the type has no colors. A drift result that is not
 * cancelled saves its direction, asks the presenter to draw drift for the chosen date and hour,
 * and hides the scale.
 */
package mt.think.kaptan.ui.main.map

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.wefika.horizontalpicker.HorizontalPicker
import java.text.SimpleDateFormat
import java.util.Date
import mt.think.kaptan.R
import mt.think.kaptan.parents.BaseFragmentV2
import mt.think.kaptan.ui.visualizers.drift.DriftDataModel
import mt.think.kaptan.utils.findClosestTimeValue
import mt.think.kaptan.utils.getBarTypeMeasures
import mt.think.kaptan.utils.getColorArray
import mt.think.kaptan.utils.getTimeArray

class MapFragment : BaseFragmentV2<MapPresenter>() {

    var driftBoolean: Boolean = false

    private val args: MapFragmentArgs by navArgs()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_map, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter is built here because initMap needs the inflated view, and it is assigned
        // before the observers below are registered.
        presenter = MapPresenter(this)
        presenter.initMap(view)

        // Receives a result that another destination left on this entry's saved state. The
        // observer is tied to the view lifecycle, so it stops when the view is destroyed. A result
        // is taken once: it is cleared, so a new view of this screen does not get it again.
        val results = findNavController().currentBackStackEntry?.savedStateHandle
        results?.getLiveData<String>(
            "WAVES_TYPE"
        )?.observe(viewLifecycleOwner) {
            // Clearing the key sets the value to null, which reaches this observer again; this
            // check ignores that second call.
            if (it == null) return@observe
            results.set("WAVES_TYPE", null)
            presenter.saveWavesType(it)
            presenter.currentOption = it
            presenter.wavesClicked(view, "")

            view.findViewById<TextView>(R.id.fragment_map_type_info_text).text = "Waves"
            view.findViewById<TextView>(R.id.fragment_map_type_waves_title).text =
                if (it.contains("Mean") || it.contains("Period")) "$it Period" else it
            view.findViewById<TextView>(R.id.layout_side_color_bar_value_type).text = getBarTypeMeasures(it)
            val colorArray = getColorArray(it)
            val timeArray = getTimeArray(it)
            timeArray?.let {
                // Current hour in 24-hour form with two digits, e.g. 09 at 9:30 AM. It is passed
                // with the picker values to findClosestTimeValue, whose result becomes the
                // selected item.
                val time = SimpleDateFormat("HH").format(Date(System.currentTimeMillis()))
                view.findViewById<HorizontalPicker>(R.id.layout_map_footer_horizontal_time_picker).values = timeArray
                view.findViewById<HorizontalPicker>(R.id.layout_map_footer_horizontal_time_picker).selectedItem =
                    findClosestTimeValue(timeArray, time)
            }

            if (colorArray == null) {
                view.findViewById<View>(R.id.fragment_map_side_colors).visibility = View.GONE
            } else {
                view.findViewById<View>(R.id.fragment_map_side_colors).visibility = View.VISIBLE
                // BOTTOM_TOP puts the first color at the bottom of the side bar and the last color
                // at the top.
                val gradient = GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    colorArray
                )

                view.findViewById<View>(R.id.layout_side_color_bar_view).background = gradient
            }

        }

        results?.getLiveData<DriftDataModel>(
            "DRIFT_DATA"
        )?.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            results.set("DRIFT_DATA", null)
            // A cancelled choice keeps the saved direction and draws nothing.
            if (it.cancelled) return@observe
            presenter.saveDriftData(it.direction)
            presenter.driftClicked(
                it.currentDate.year,
                it.currentDate.month,
                it.currentDate.day,
                it.currentDate.hour
            )
            // The drift view has no color scale, so the side bar is hidden even if a waves result
            // showed it earlier.
            view.findViewById<View>(R.id.fragment_map_side_colors).visibility = View.GONE
        }

    }

    fun setDriftBooleanUpdate(bool: Boolean) {
        driftBoolean = bool
    }


}
