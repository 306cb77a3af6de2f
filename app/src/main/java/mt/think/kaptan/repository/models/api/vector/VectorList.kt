/*
 * Pairs one VectorListTime timestamp with one Vector, which carries its own separate VectorTime.
 */
package mt.think.kaptan.repository.models.api.vector

data class VectorList(
    val time: VectorListTime,
    val vectors: Vector
) {
    data class VectorListTime(
        val year: Int,
        val month: Int,
        val day: Int,
        val hour: Int,
        val minute: Int
    )
}
