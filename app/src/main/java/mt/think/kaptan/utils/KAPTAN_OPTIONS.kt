/*
 * Seven plain enum constants; they carry no fields or behavior.
 */
package mt.think.kaptan.utils

enum class KAPTAN_OPTIONS {
    Currents,
    AirTemperature,
    Precipitation,
    AtmosphericPressure,
    Winds,
    SurfaceTemperature,
    CurrentDrift
}
