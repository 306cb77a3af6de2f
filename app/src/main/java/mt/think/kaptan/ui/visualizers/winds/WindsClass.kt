/*
 * Draws wind arrows on a Google map from a gridded vector field. showWindsArrows flattens the grid
 * into one entry per complete cell, then draws each entry as a single polyline running from base
 * to head and out to both head wings. The coordinate helpers take no vector argument and instead
 * read the shared currentVector. The loop must therefore assign it before calling them, and they
 * throw if it was never set.
 */
package mt.think.kaptan.ui.visualizers.winds

import android.graphics.Color
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolylineOptions
import mt.think.kaptan.repository.models.api.vector.SingleElementVectorData
import mt.think.kaptan.repository.models.api.vector.VectorData
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

class WindsClass {

    companion object {

        /**
         * Base wing length in degrees; it is multiplied by the scale factor and then floored at
         * minScaledArrowLength.
         */
        var arrowLength = 0.03
        var minScaledArrowLength = 0.013

        fun showWindsArrows(vectorData: VectorData, googleMap: GoogleMap) {

            val singleElementVectorDataList = ArrayList<SingleElementVectorData>()

            // Walks every latitude/longitude pair and keeps only cells whose u, v, r, g and b are
            // all non-null; u and v are divided by 10 before they are stored.
            for (i in vectorData.lats!!.indices) {
                for (j in vectorData.lngs!!.indices) {
                    if (vectorData.u[i][j] != null && vectorData.v[i][j] != null && vectorData.r[i][j] != null && vectorData.g[i][j] != null && vectorData.b[i][j] != null) {
                        singleElementVectorDataList.add(
                            SingleElementVectorData(
                                LatLng(vectorData.lats!![i], vectorData.lngs!![j]), vectorData.u[i][j]!! / 10, vectorData.v[i][j]!! / 10, vectorData.r[i][j]!!, vectorData.g[i][j]!!, vectorData.b[i][j]!!, vectorData.time, vectorData.minVal, vectorData.maxVal
                            )
                        )
                    }
                }
            }

            for (vector in singleElementVectorDataList) {

                currentVector = vector

                // The path goes base, head, first wing, back to head, then second wing, so one
                // polyline draws the shaft and both wings.
                googleMap.addPolyline(PolylineOptions().color(Color.rgb(vector.r, vector.g, vector.b)).width(5F).add(LatLng(vector.latLng.latitude, vector.latLng.longitude), getCoordinateOfArrowsHead(0.1), getStartCoordinateOfArrow(0.1), getCoordinateOfArrowsHead(0.1), getEndCoordinateOfArrow(0.1)))
            }
        }

        private lateinit var currentVector: SingleElementVectorData

        fun getStartCoordinateOfArrow(scaleFactorOfArrow: Double): LatLng {

            // With the call's factor of 0.1, 0.03 × 0.1 = 0.003 is below the floor, so the wings
            // come out 0.013 degrees long.
            val scaledArrowLength = max(arrowLength * scaleFactorOfArrow, minScaledArrowLength)

            val dx = scaledArrowLength * sin(getAngleOfArrow())
            val dy = scaledArrowLength * cos(getAngleOfArrow())

            val endLatLng = getEndLatLng(scaleFactorOfArrow)
            // dy shifts latitude and dx shifts longitude, so the wing offsets are in degrees
            // rather than metres.
            return LatLng(endLatLng.latitude + dy, endLatLng.longitude + dx)
        }

        private fun getAngleOfArrow(): Double {
            // Arrow head wings are turned 45 degrees from the reversed direction
            return getAngleInRadians() - Math.PI / 4 + Math.PI
        }

        fun getCoordinateOfArrowsHead(vectorScale: Double): LatLng {
            // Lands on the same point as getEndLatLng(0.1), which is the head that both wings hang
            // from.
            return LatLng(currentVector.latLng.latitude + currentVector.v * 0.1, currentVector.latLng.longitude + currentVector.u * 0.1)
        }

        fun getEndCoordinateOfArrow(scaleFactorOfArrow: Double): LatLng {

            val scaledArrowLength = max(arrowLength * scaleFactorOfArrow, minScaledArrowLength)

            // Adds a further π/2. For the same north-pointing vector this is 5π/4, which puts the
            // second wing south-west of the head.
            val dx = scaledArrowLength * sin(getAngleOfArrow() + Math.PI / 2)
            val dy = scaledArrowLength * cos(getAngleOfArrow() + Math.PI / 2)

            val endLatLng = getEndLatLng(scaleFactorOfArrow)
            return LatLng(endLatLng.latitude + dy, endLatLng.longitude + dx)
        }

        private fun getAngleInRadians(): Double {
            // atan2(u, v) measures clockwise from north, since u is the east component and v the
            // north one; u=1, v=0 gives π/2.
            return atan2(currentVector.u, currentVector.v)
        }

        fun getAngleInDegrees(): Double {
            var angle = getAngleInRadians() * 180 / Math.PI
            // Shifts negative results into [0, 360); for example, u=-1, v=0 gives -90, which
            // becomes 270.
            if (angle < 0) angle += 360
            return angle
        }

        private fun getEndLatLng(scaleFactorOfArrow: Double): LatLng {
            return LatLng(currentVector.latLng.latitude + currentVector.v * scaleFactorOfArrow, currentVector.latLng.longitude + currentVector.u * scaleFactorOfArrow)
        }

    }
}
