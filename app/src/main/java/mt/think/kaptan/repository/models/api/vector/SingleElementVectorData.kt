/*
 * Bundles one map point's u and v doubles, r, g, b color ints, time and min/max range.
 */
package mt.think.kaptan.repository.models.api.vector

import com.google.android.gms.maps.model.LatLng

data class SingleElementVectorData(
    val latLng: LatLng,
    val u: Double,
    val v: Double,
    val r: Int,
    val g: Int,
    val b: Int,
    val time: VectorDataTime,
    val minVal: Double,
    val maxVal: Double
)
