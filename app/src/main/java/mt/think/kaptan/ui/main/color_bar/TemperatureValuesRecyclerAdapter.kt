/*
 * Shows a list of temperature labels in a RecyclerView, with one row per string in the given list,
 * in list order. Each row is inflated from item_bar_measure, and its text view is set to the
 * string at that position. The presenter is used only to supply a context to the binding.
 */
package mt.think.kaptan.ui.main.color_bar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mt.think.kaptan.R
import mt.think.kaptan.ui.main.map.MapPresenter

class TemperatureValuesRecyclerAdapter(
    private val presenter: MapPresenter,
    private val temperature: List<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_bar_measure, parent, false)
        return TemperatureViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TemperatureViewHolder).bind(temperature[position], presenter.context)
    }

    override fun getItemCount(): Int {
        return temperature.size
    }

    class TemperatureViewHolder(private val temperatureView: View) :
        RecyclerView.ViewHolder(temperatureView) {

        fun bind(temperature: String, context: Context) {
            temperatureView.findViewById<TextView>(R.id.item_bar_measure_text).text = temperature
        }
    }

}
