/*
 * Renders a finished winds request: after hiding progress it clears the map, then either shows the
 * no-data message or draws wind arrows from the vector payload. In the drawing case it fills the
 * side color bar with the payload's max, its min and the values findNumbers derives between them.
 */
package mt.think.kaptan.ui.main.map

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import mt.think.kaptan.R
import mt.think.kaptan.repository.models.api.vector.VectorData
import mt.think.kaptan.repository.models.parents.ResponseHolder
import mt.think.kaptan.ui.main.color_bar.TemperatureValuesRecyclerAdapter
import mt.think.kaptan.ui.visualizers.winds.WindsClass
import mt.think.kaptan.utils.findNumbers

fun MapPresenter.showWindsResult(windsResponse:ResponseHolder<VectorData>, rootView: View) {
    activityPresenter.activity.hideProgress()
    if (windsResponse.isSucceed()) {
        // The map is cleared before the no-data check, so a no-data answer also leaves it free of
        // earlier overlays.
        googleMap.clear()
        // a payload dated in year 1900 or without coordinates carries no data
        if (windsResponse.payload?.time?.year == 1900
            || (windsResponse.payload?.lngs == null && windsResponse.payload?.lats == null)) {
            showNoDataMessage()
        } else {
            windsResponse.payload?.let {
                WindsClass.showWindsArrows(it, googleMap)
            }
            // The max goes in the top label and the min in the bottom one, matching the reversed
            // list set below.
            rootView.findViewById<TextView>(R.id.layout_side_color_bar_top_value).text = windsResponse.payload?.maxVal.toString()
            rootView.findViewById<TextView>(R.id.layout_side_color_bar_bottom_value).text = windsResponse.payload?.minVal.toString()
            val recycler = rootView.findViewById<RecyclerView>(R.id.layout_side_color_bar_recycler)
            // The layout is one unwrapped column, with items spread evenly between top and bottom.
            val layoutManager = FlexboxLayoutManager(recycler.context)
                .apply {
                    this.flexDirection = FlexDirection.COLUMN
                    this.justifyContent = JustifyContent.SPACE_BETWEEN
                    this.alignItems = AlignItems.FLEX_START
                    this.flexWrap = FlexWrap.NOWRAP
                }
        recycler.layoutManager = layoutManager

            val arr = windsResponse.payload?.let {
                findNumbers(it.minVal, it.maxVal)
            }

            // The list is reversed so its last element sits at the top; with a null payload, arr
            // is null and the adapter is cleared.
            recycler.adapter =
                arr?.reversed()?.let {
                    TemperatureValuesRecyclerAdapter(this, it)
                }
        }
    } else {
        // A failed response skips the map clear above, so earlier overlays stay under the message.
        showNoDataMessage()
    }
}
