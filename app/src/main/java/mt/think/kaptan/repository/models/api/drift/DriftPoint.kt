/*
 * Holds one drift sample: an integer time offset, a coordinate and two RGB triples.
 */
package mt.think.kaptan.repository.models.api.drift

data class DriftPoint(
    val timeDelta: Int,
    val latitude: Double,
    val longitude: Double,
    val red: Int,
    val green: Int,
    val blue: Int,
    val altred: Int,
    val altgreen: Int,
    val altblue: Int
)
