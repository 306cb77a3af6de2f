/*
 * Drift response: its points, an optional found time, and bounds for time delta, position and
 * magnitude, with only maxima for U and V.
 */
package mt.think.kaptan.repository.models.api.drift

import java.util.ArrayList

data class DriftList(
    val driftPoints: ArrayList<DriftPoint>,
    val foundTime: DriftListTime?,
    val maxTimeDelta: Int,
    val minTimeDelta: Int,
    val maxLongitude: Double,
    val minLongitude: Double,
    val maxLatitude: Double,
    val minLatitude: Double,
    val maxU: Double,
    val maxV: Double,
    val maxMagnitude: Double,
    val minMagnitude: Double
)
