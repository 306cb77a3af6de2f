/*
 * Splits a timestamp into integer year, month, day, hour and minute.
 */
package mt.think.kaptan.repository.models.api.scalar

data class ScalarDataTime(
    val year: Int,
    val month: Int,
    val day: Int,
    val hour: Int,
    val minute: Int
)
