/*
 * Calendar time down to the minute, used as the found time of DriftList.
 */
package mt.think.kaptan.repository.models.api.drift

data class DriftListTime(
    val year: Int,
    val month: Int,
    val day: Int,
    val hour: Int,
    val minute: Int
)
