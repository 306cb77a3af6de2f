package mt.think.kaptan.repository.models

/**
 * The date chosen on the map screen, kept in memory by the repository. month runs from 1 to 12.
 */
data class KaptanDate(val day: Int, val month: Int, val year: Int)
