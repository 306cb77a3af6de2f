/*
 * Supplies the contents of Google Maps info windows from one lazily inflated view that is reused.
 * Each marker's title and snippet carry two values joined by "||". getInfoContents splits these
 * into the latitude, longitude, direction and speed text fields. The view is refilled only when a
 * different marker asks, which lastMarker's id tracks.
 */
package mt.think.kaptan.utils

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.squareup.picasso.Callback

import mt.think.kaptan.R

class PopupAdapter(private val ctxt: Context, private val inflater: LayoutInflater?) :
    GoogleMap.InfoWindowAdapter {
    private var popup: View? = null
    private var lastMarker: Marker? = null
    private var iconWidth: Int = -1;
    private var iconHeight: Int = -1

    init {
        iconWidth = ctxt.resources.getDimensionPixelSize(R.dimen.icon_width)
        iconHeight = ctxt.resources.getDimensionPixelSize(R.dimen.icon_height)
    }

    /**
     * Returning null keeps the map's default window frame, so the map calls getInfoContents for
     * the inner view.
     */
    override fun getInfoWindow(marker: Marker): View? {
        return null
    }

    override fun getInfoContents(marker: Marker): View? {
        if (popup == null) {
            popup = inflater?.inflate(R.layout.custom_popup, null)
        }
        // A repeat request from the same marker returns the cached view unchanged, so edits to
        // that marker's title or snippet are not reread.
        if (lastMarker == null || lastMarker!!.id != marker.id) {
            lastMarker = marker
            val tvLatitude = popup!!.findViewById<TextView>(R.id.popup_latitude_value)
            val tvLongitude = popup!!.findViewById<TextView>(R.id.popup_longitude_value)
            val tvSpeed = popup!!.findViewById<TextView>(R.id.popup_speed_value)
            val tvDirection = popup!!.findViewById<TextView>(R.id.popup_direction_value)
            // For a title "35.9||14.5" the fields get "35.9" and "14.5"; with no "||", both halves
            // receive the whole string.
            tvLatitude.text = marker.title?.substringBefore("||")
            tvLongitude.text = marker.title?.substringAfter("||")
            tvDirection.text = marker.snippet?.substringBefore("||")
            tvSpeed.text = marker.snippet?.substringAfter("||")
        } else {
            return popup
        }
        return popup
    }

    class MarkerCallback(var marker: Marker?) : Callback {
        /**
         * Calling showInfoWindow again while the window is open makes the map redraw it once a
         * Picasso image load completes.
         */
        override fun onSuccess() {
            if (marker != null) {
                if (marker!!.isInfoWindowShown) {
                    marker!!.showInfoWindow()
                }
            }
        }

        override fun onError(e: Exception?) {

        }

        fun onError() {
            Log.e(javaClass.simpleName, "Error loading thumbnail!")
        }
    }
}
