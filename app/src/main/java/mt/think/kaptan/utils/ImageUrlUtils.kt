package mt.think.kaptan.utils

/**
 * Every overlay image is read from this folder; each covers the bounds its screen stretches it over.
 */
const val KAPTAN_IMAGE_BASE_URL = "http://overlays.example:8080/CalypsoService/temp/"

/**
 * The year is two digits, month, day and hour two digits each, as in airtemp-240305-09.jpg.
 */
fun getAirTemperatureUrl(year: String, month: String, day: String, hour: String): String {
    return "${KAPTAN_IMAGE_BASE_URL}airtemp-$year$month$day-$hour.jpg"
}

fun getAtmosphericPressureUrl(year: String, month: String, day: String, hour: String): String {
    return "${KAPTAN_IMAGE_BASE_URL}atmpress-$year$month$day-$hour.jpg"
}

fun getPrecipitationUrl(year: String, month: String, day: String, hour: String): String {
    return "${KAPTAN_IMAGE_BASE_URL}precip-$year$month$day-$hour.jpg"
}

/**
 * A daily product, so there is no hour: sst-240305.jpg.
 */
fun getSeaSurfaceTemperatureUrl(year: String, month: String, day: String): String {
    return "${KAPTAN_IMAGE_BASE_URL}sst-$year$month$day.jpg"
}

/**
 * The wave images take a four-digit year, as in WaveHeight-20240305-09.jpg. Waves Direction is
 * drawn as arrows, so it and any unknown type fall back to the height image.
 */
fun getWaveImageByType(type: String, year: String, month: String, day: String, hour: String): String {
    val prefix = when (type) {
        "Waves Peak" -> "PeakPeriod-"
        "Waves Mean" -> "MeanPeriod-"
        else -> "WaveHeight-"
    }
    return "$KAPTAN_IMAGE_BASE_URL$prefix$year$month$day-$hour.jpg"
}
