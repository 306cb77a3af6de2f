/*
 * Turns vector drawables and RGB colors into Google Maps marker descriptors, and maps data-type
 * labels such as "Wind" or "Precipitation" to an icon resource and to an image URL. getMapMarker
 * passes a fixed pixel box to bitmapDescriptorFromVector, which rasterizes the vector. The two
 * label lookups are separate switch tables keyed on exact, case-sensitive strings.
 */
package mt.think.kaptan.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

import mt.think.kaptan.R

/**
 * Always renders at 70 by 94 pixels, regardless of screen density.
 */
fun getMapMarker(context: Context, icMapMarker: Int): BitmapDescriptor {
    return bitmapDescriptorFromVector(context, icMapMarker, 70, 94)
}

/**
 * Only the hue survives, since saturation and brightness are dropped: (255, 0, 0) and (128, 0, 0)
 * both give hue 0 and the same default red pin.
 */
fun getMarkerIcon(red: Int, green: Int, blue: Int): BitmapDescriptor {
    val hsv = FloatArray(3)
    Color.RGBToHSV(red, green, blue, hsv)
    return BitmapDescriptorFactory.defaultMarker(hsv[0])
}

fun bitmapDescriptorFromVector(
    context: Context,
    vectorDrawableResourceId: Int,
    width: Int,
    height: Int,
): BitmapDescriptor {
    val vectorDrawable = ContextCompat.getDrawable(context, vectorDrawableResourceId)!!
    // Without bounds the drawable would paint nothing onto the canvas; ARGB_8888 keeps the areas
    // around the shape transparent.
    vectorDrawable.setBounds(0, 0, width, height)
    val bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    vectorDrawable.draw(canvas)
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}

fun getIconDescription(type: String): Int {
    // The four wave labels share one icon; unknown labels fall back to the currents icon.
    return when (type) {
        "Surface Currents" -> R.drawable.ic_currents
        "Waves Mean" -> R.drawable.ic_waves
        "Waves Peak" -> R.drawable.ic_waves
        "Waves Direction" -> R.drawable.ic_waves
        "Waves Height" -> R.drawable.ic_waves
        "Precipitation" -> R.drawable.ic_precipitation
        "Wind" -> R.drawable.ic_wind
        "Air Temperature" -> R.drawable.ic_air_temperature
        "Surface Temperature" -> R.drawable.ic_surface_temperature
        "Current Drift" -> R.drawable.ic_current_drift
        "Atmospheric Pressure" -> R.drawable.ic_atmospheric_pressure
        else -> R.drawable.ic_currents
    }
}

fun getImageUrl(
    type: String,
    year: String,
    month: String,
    day: String,
    hour: String,
): String {
    // Only four labels have an image URL, and Surface Temperature ignores the hour; every other
    // label yields an empty string.
    return when (type) {
        "Precipitation" -> getPrecipitationUrl(year, month, day, hour)
        "Air Temperature" -> getAirTemperatureUrl(year, month, day, hour)
        "Surface Temperature" -> getSeaSurfaceTemperatureUrl(year, month, day)
        "Atmospheric Pressure" -> getAtmosphericPressureUrl(year, month, day, hour)
        else -> ""
    }
}
