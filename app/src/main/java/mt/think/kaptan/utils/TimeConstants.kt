/*
 * Holds the hour labels each data type offers and picks the list by type label. Every entry has
 * the "HH:00 UTC" shape that getTimeValueForApi splits at the colon.
 */
package mt.think.kaptan.utils

/**
 * A single empty label, given to Surface Temperature and Current Drift.
 */
val PLUG_TIME_ARRAY = arrayOf("")

val ONE_HOUR_STEP_TIME_ARRAY =
    arrayOf("00:00 UTC",
        "01:00 UTC",
        "02:00 UTC",
        "03:00 UTC",
        "04:00 UTC",
        "05:00 UTC",
        "06:00 UTC",
        "07:00 UTC",
        "08:00 UTC",
        "09:00 UTC",
        "10:00 UTC",
        "11:00 UTC",
        "12:00 UTC",
        "13:00 UTC",
        "14:00 UTC",
        "15:00 UTC",
        "16:00 UTC",
        "17:00 UTC",
        "18:00 UTC",
        "19:00 UTC",
        "20:00 UTC",
        "21:00 UTC",
        "22:00 UTC",
        "23:00 UTC")

val THREE_HOUR_STEP_TIME_ARRAY =
    arrayOf("00:00 UTC", "03:00 UTC", "06:00 UTC", "09:00 UTC", "12:00 UTC", "15:00 UTC",
        "18:00 UTC", "21:00 UTC")

fun getTimeArray(type: String): Array<String>? {
    // Waves Direction and Surface Currents step hourly, and the other known labels every three
    // hours; unknown labels return null. The arrays are shared, so writing into one changes it for
    // every caller.
    return when (type) {
        "Waves Mean" -> THREE_HOUR_STEP_TIME_ARRAY
        "Waves Peak" -> THREE_HOUR_STEP_TIME_ARRAY
        "Waves Direction" -> ONE_HOUR_STEP_TIME_ARRAY
        "Waves Height" -> THREE_HOUR_STEP_TIME_ARRAY
        "Precipitation" -> THREE_HOUR_STEP_TIME_ARRAY
        "Wind" -> THREE_HOUR_STEP_TIME_ARRAY
        "Air Temperature" -> THREE_HOUR_STEP_TIME_ARRAY
        "Surface Temperature" -> PLUG_TIME_ARRAY
        "Current Drift" -> PLUG_TIME_ARRAY
        "Surface Currents" -> ONE_HOUR_STEP_TIME_ARRAY
        "Atmospheric Pressure" -> THREE_HOUR_STEP_TIME_ARRAY
        else -> null
    }
}
