/*
 * Draws a drift track on a Google map. showDriftLineAndPoints walks the drift points once, placing
 * flag markers and moving the camera while it collects each point with its RGB color. It then
 * passes that list to showPolyline, which draws a separate polyline wherever the color changes.
 */
package mt.think.kaptan.ui.visualizers.drift

import android.content.Context
import android.graphics.Color

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions

import mt.think.kaptan.R
import mt.think.kaptan.repository.models.api.drift.ColoredLine
import mt.think.kaptan.repository.models.api.drift.DriftList
import mt.think.kaptan.utils.getMapMarker

class DriftClass {

  companion object {
    /**
     * Markers depend on timeDelta: with deltas -3, 0 and 2, minTimeDelta -3 and maxTimeDelta 2,
     * the points get blue, green and red flags. A point whose delta is neither zero nor an extreme
     * gets no marker.
     */
    fun showDriftLineAndPoints(
      driftList: DriftList,
      googleMap: GoogleMap,
      context: Context
    ) {

      val polyLineOptions = PolylineOptions()
        .width(7f)
        .geodesic(true)

      val coloredLines = mutableListOf<ColoredLine>()

      driftList.driftPoints.forEach { driftPoint ->

        if (driftPoint.timeDelta == 0) {
          // A zero delta marks the reference point, and the camera also moves there at zoom level
          // 10.
          googleMap.addMarker(
            MarkerOptions()
              .position(LatLng(driftPoint.latitude, driftPoint.longitude))
              .icon(getMapMarker(context, R.drawable.ic_green_flag))
          )
          try {
            googleMap.animateCamera(
              CameraUpdateFactory.newLatLngZoom(
                LatLng(
                  driftPoint.latitude,
                  driftPoint.longitude
                ), 10f
              )
            )
          } catch (e: IndexOutOfBoundsException) {
          }
        } else if ((driftList.minTimeDelta == driftPoint.timeDelta) && (driftPoint.timeDelta < 0)) {
          googleMap.addMarker(
            MarkerOptions()
              .position(LatLng(driftPoint.latitude, driftPoint.longitude))
              .icon(getMapMarker(context, R.drawable.ic_blue_flag))
          )
        } else if ((driftList.maxTimeDelta == driftPoint.timeDelta) && (driftPoint.timeDelta > 0)) {
          googleMap.addMarker(
            MarkerOptions()
              .position(LatLng(driftPoint.latitude, driftPoint.longitude))
              .icon(getMapMarker(context, R.drawable.ic_red_flag))
          )
        }
        polyLineOptions.add(
          LatLng(
            driftPoint.latitude,
            driftPoint.longitude
          )
        )
        // Every point is kept in list order, marked or not, with its color built from its red,
        // green and blue channels.
        coloredLines.add(
          ColoredLine(
            LatLng(driftPoint.latitude, driftPoint.longitude),
            Color.rgb(driftPoint.red, driftPoint.green, driftPoint.blue)
          )
        )
      }

      showPolyline(coloredLines, googleMap)
    }

    /**
     * Needs at least one entry, because it reads polyline[0] before the loop.
     */
    private fun showPolyline(
      polyline: List<ColoredLine>,
      googleMap: GoogleMap
    ) {

      val firstColoredPoint = polyline[0]
      var firstColor = firstColoredPoint.color
      val coordsToBeShown = mutableListOf<LatLng>()
      coordsToBeShown.add(firstColoredPoint.coords)

      (1 until polyline.size).forEach { index ->
        val nextColoredPoint = polyline[index]
        if (nextColoredPoint.color == firstColor) {
          coordsToBeShown.add(nextColoredPoint.coords)
        } else {
          // The point where the color changes closes the current run and also starts the next one,
          // so neighbouring lines share that point and the track has no gaps. Colors A, A, B, B
          // give one A line through points 0 to 2 and one B line through points 2 and 3.
          coordsToBeShown.add(nextColoredPoint.coords)
          googleMap.addPolyline(
            PolylineOptions()
              .addAll(coordsToBeShown)
              .color(firstColor)
              .width(10f)
          )
          // Start new polyline and repeat
          firstColor = nextColoredPoint.color
          coordsToBeShown.clear()
          coordsToBeShown.add(nextColoredPoint.coords)
        }
      }
      // Show last polyline on completion of the for loop
      googleMap.addPolyline(
        PolylineOptions()
          .addAll(coordsToBeShown)
          .color(firstColor)
          .width(10f)
      )

    }
  }
}
