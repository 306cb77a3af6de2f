/*
 * Holds one scalar value at a LatLng, with ScalarDataTime and min/max bounds.
 */
package mt.think.kaptan.repository.models.api.scalar

import com.google.android.gms.maps.model.LatLng

data class SingleElementScalarData(
    val latLng: LatLng,
    val vals: Double,
    val time: ScalarDataTime,
    val minVal: Double,
    val maxVal: Double
)
