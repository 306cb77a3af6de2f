/*
 * Carries grid values as nested lists for u, v and r, g, b, with one shared time and min/max pair.
 */
package mt.think.kaptan.repository.models.api.vector

data class VectorData(
    val lats: ArrayList<Double>?,
    val lngs: ArrayList<Double>?,
    val u: ArrayList<ArrayList<Double>>,
    val v: ArrayList<ArrayList<Double>>,
    val r: ArrayList<ArrayList<Int>>,
    val g: ArrayList<ArrayList<Int>>,
    val b: ArrayList<ArrayList<Int>>,
    val time: VectorDataTime,
    val minVal: Double,
    val maxVal: Double
)
