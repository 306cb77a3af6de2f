/*
 * Describes one point by latitude and longitude, with integer lists for u and v, a color and a
 * timestamp.
 */
package mt.think.kaptan.repository.models.api.vector

data class Vector(
    val latitude: Double,
    val longitude: Double,
    val u: ArrayList<Int>,
    val v: ArrayList<Int>,
    val red: Int,
    val green: Int,
    val blue: Int,
    val time: VectorTime
) {
    /**
     * Data class equality covers all five fields, so times differing only in minute are unequal.
     */
    data class VectorTime(
        val year: Int,
        val month: Int,
        val day: Int,
        val hour: Int,
        val minute: Int
    )
}
