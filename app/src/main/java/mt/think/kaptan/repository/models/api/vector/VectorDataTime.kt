/*
 * Holds a timestamp split into year, month, day, hour and minute integers.
 */
package mt.think.kaptan.repository.models.api.vector

data class VectorDataTime(
    val year: Int,
    val month: Int,
    val day: Int,
    val hour: Int,
    val minute: Int
)
