/*
 * Ties a drawn current arrow's polyline id to its position and vector.
 */
package mt.think.kaptan.ui.visualizers.currents

import com.google.android.gms.maps.model.LatLng

data class CurrentsSnippetDataModel(
    val id: String,
    val latLng: LatLng,
    val u: Double,
    val v: Double
)
