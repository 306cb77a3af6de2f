/*
 * Holds coordinate lists, nested value lists, a ScalarDataTime and min/max value bounds.
 */
package mt.think.kaptan.repository.models.api.scalar

data class ScalarData(
    val lats: ArrayList<Double>,
    val lngs: ArrayList<Double>,
    val vals: ArrayList<ArrayList<Double>>,
    val time: ScalarDataTime,
    val minVal: Double,
    val maxVal: Double
)
