/*
 * Renders a finished waves request on the map presenter: it hides the progress indicator, then
 * shows either the no-data message or the result along with a filled side color bar. The wave
 * option stored in the repository picks how waves are drawn: arrows put straight onto the map for
 * type 1, or an image fetched by hour for any other type. Both paths then write the payload's max
 * and min into the bar's top and bottom labels and list the values between them in a vertical
 * recycler.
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
import java.text.SimpleDateFormat
import java.util.Date
import mt.think.kaptan.R
import mt.think.kaptan.repository.models.api.scalar.ScalarData
import mt.think.kaptan.repository.models.parents.ResponseHolder
import mt.think.kaptan.ui.main.color_bar.TemperatureValuesRecyclerAdapter
import mt.think.kaptan.ui.visualizers.waves_bottom_sheet_selector.WavesClass
import mt.think.kaptan.utils.findNumbers

fun MapPresenter.showWavesResult(
    wavesResponse: ResponseHolder<ScalarData>,
    rootView: View,
    hour: String
) {
    // Progress is hidden before any check, so it goes away on failure and on no data alike.
    activityPresenter.activity.hideProgress()
    if (wavesResponse.isSucceed()) {
        // a payload dated in year 1900 carries no data
        when (wavesResponse.payload?.time?.year == 1900) {
            true -> {
                showNoDataMessage()
            }
            false -> {
                // The stored wave option is turned into a numeric type; only 1 draws arrows, and
                // every other value goes to the image path.
                when (repository.getWavesTypeAsInt(repository.getWaveOption())) {
                    1 -> {

                        // Clearing first removes the previous result's overlays, so arrows from an
                        // earlier request do not stay under the new ones.
                        googleMap.clear()
                        wavesResponse.payload?.let {
                            WavesClass.showWavesArrows(it, googleMap)
                        }
                        // With a null payload the safe call yields null, and toString on it sets
                        // the label text to the word "null".
                        rootView.findViewById<TextView>(R.id.layout_side_color_bar_top_value).text =
                            wavesResponse.payload?.maxVal.toString()
                        rootView.findViewById<TextView>(R.id.layout_side_color_bar_bottom_value).text =
                            wavesResponse.payload?.minVal.toString()

                        // Column direction with space-between and no wrap spreads the value labels
                        // down the bar's full height in one column, first item at the top.
                        val recycler = rootView.findViewById<RecyclerView>(R.id.layout_side_color_bar_recycler)
                        val layoutManager = FlexboxLayoutManager(recycler.context)
                            .apply {
                                this.flexDirection = FlexDirection.COLUMN
                                this.justifyContent = JustifyContent.SPACE_BETWEEN
                                this.alignItems = AlignItems.FLEX_START
                                this.flexWrap = FlexWrap.NOWRAP
                            }
                        recycler.layoutManager = layoutManager

                        // arr stays null when the payload is null; the adapter is then set to null
                        // and the list shows nothing.
                        val arr = wavesResponse.payload?.let {
                            findNumbers(it.minVal, it.maxVal)
                        }

                        // Reversing puts the last value from findNumbers first, at the top of the
                        // column next to the max label.
                        recycler.adapter =
                            arr?.reversed()?.let {
                                // this is the MapPresenter receiver, passed to the adapter
                                // together with the value list.
                                TemperatureValuesRecyclerAdapter(this, it)
                            }

                    }
                    else -> {
                        val option = repository.getWaveOption()
                        // An empty hour means the current one, formatted as a two-digit 24-hour
                        // value in the device's default time zone; for example, 14:37 gives "14".
                        val time = when (hour == "") {
                            true -> {
                                SimpleDateFormat("HH").format(
                                    Date(
                                        System.currentTimeMillis()
                                    )
                                )
                            }
                            false -> {
                                hour
                            }
                        }
                        // This path does not clear the map; it requests the image for the stored
                        // option and hour, and the color bar below is filled at once from this
                        // response.
                        getWavesImage(option, time)

                        rootView.findViewById<TextView>(R.id.layout_side_color_bar_top_value).text =
                            wavesResponse.payload?.maxVal.toString()
                        rootView.findViewById<TextView>(R.id.layout_side_color_bar_bottom_value).text =
                            wavesResponse.payload?.minVal.toString()
                        val recycler = rootView.findViewById<RecyclerView>(R.id.layout_side_color_bar_recycler)
                        val layoutManager = FlexboxLayoutManager(recycler.context)
                            .apply {
                            this.flexDirection = FlexDirection.COLUMN
                            this.justifyContent = JustifyContent.SPACE_BETWEEN
                            this.alignItems = AlignItems.FLEX_START
                            this.flexWrap = FlexWrap.NOWRAP
                        }
                        recycler.layoutManager = layoutManager

                        val arr = wavesResponse.payload?.let {
                            findNumbers(it.minVal, it.maxVal)
                        }

                        recycler.adapter =
                            arr?.reversed()?.let {
                                TemperatureValuesRecyclerAdapter(this, it)
                            }
                    }
                }
            }
        }
    } else {
        // A failed response shows the same message as a payload dated 1900.
        showNoDataMessage()
    }
}
