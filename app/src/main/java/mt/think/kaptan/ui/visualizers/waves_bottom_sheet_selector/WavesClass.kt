/*
 * Draws a white two-line arrowhead on a Google map for every non-null cell of a gridded scalar
 * field, turned by the cell's value read as a direction in degrees. showWavesArrows flattens the
 * grid into particles. For each particle it stores the particle in the shared currentVector, then
 * builds a polyline from the coordinate helpers. Those helpers and the angle functions all read
 * currentVector, so before it is first set the lateinit property throws. Each call only adds
 * polylines.
 */
package mt.think.kaptan.ui.visualizers.waves_bottom_sheet_selector

import android.graphics.Color

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolylineOptions

import mt.think.kaptan.repository.models.api.scalar.ScalarData
import mt.think.kaptan.repository.models.api.scalar.SingleElementScalarData

class WavesClass {
    companion object {
        lateinit private var currentVector: SingleElementScalarData
        /**
         * Both lengths are in degrees of latitude and longitude and apply to every later draw.
         * With the fixed scale 0.1, 0.03 * 0.1 = 0.003 falls below the 0.013 floor, so barbs are
         * 0.013 long.
         */
        var arrowLength: Double = 0.03
        var minScaledArrowLength: Double = 0.013

        fun showWavesArrows(
            scalarData: ScalarData,
            googleMap: GoogleMap
        ) {

            val listOfParticle: MutableList<SingleElementScalarData> =
                arrayListOf<SingleElementScalarData>()

            // lats and lngs must be non-null, or the !! throws. vals is indexed
            // [latitude][longitude], and an empty axis or a null cell adds no particle.
            if (scalarData.lats!!.size > 0) {
                for (x in scalarData.lats!!.indices) {
                    if (scalarData.lngs!!.size > 0) {
                        for (y in scalarData.lngs!!.indices) {
                            if (scalarData.vals[x][y] != null) {


                                // The value is divided by 10 here and multiplied back by 10 in
                                // getAngleInRadians, so the angle comes from the raw grid value.
                                listOfParticle.add(
                                    SingleElementScalarData(
                                        latLng = LatLng(
                                            scalarData.lats[x],
                                            scalarData.lngs[y]
                                        ),
                                        vals = scalarData.vals[x][y]!! / 10,
                                        time = scalarData.time,
                                        minVal = scalarData.minVal,
                                        maxVal = scalarData.maxVal
                                    )
                                )
                            }
                        }
                    }
                }
            }

            for (particle: SingleElementScalarData in listOfParticle) {
                currentVector = particle
                // The path runs point, point, first barb tip, point, second barb tip. Because the
                // head equals the particle position, both barbs hang from the particle with no
                // visible shaft.
                googleMap.addPolyline(
                    PolylineOptions().add(
                        LatLng(particle.latLng.latitude, particle.latLng.longitude),
                        getCoordinateOfArrowsHead(0.1),
                        getStartCoordinateOfArrow(0.1),
                        getCoordinateOfArrowsHead(0.1),
                        getEndCoordinateOfArrow(0.1)
                    )
                        .color(Color.rgb(255, 255, 255))
                        .width(5f)
                )
            }
        }

        fun getStartCoordinateOfArrow(scale: Double): LatLng {
            val arrowSize =
                Math.max(arrowLength * scale, minScaledArrowLength)

            val lngStartOfArrowFirstSide = arrowSize * Math.sin(getAngleOfArrow())
            val latStartOfArrowFirstSide = arrowSize * Math.cos(getAngleOfArrow())



            // getEndLatLng adds 0 * scale and is the particle position, so the barb starts there.
            return LatLng(
                getEndLatLng(scale).latitude + latStartOfArrowFirstSide,
                getEndLatLng(scale).longitude + lngStartOfArrowFirstSide)
        }

        fun getCoordinateOfArrowsHead(scale: Double): LatLng {
            return LatLng(
                currentVector.latLng.latitude,
                currentVector.latLng.longitude
            )
        }

        fun getEndCoordinateOfArrow(scale: Double): LatLng {
            val arrowSize = Math.max(arrowLength * scale, minScaledArrowLength)

            // This barb is turned 90° from the start barb.
            val lngEndOfArrowFirstSide = arrowSize * Math.sin(getAngleOfArrow() + (Math.PI / 2))
            val latEndOfArrowFirstSide = arrowSize * Math.cos(getAngleOfArrow() + (Math.PI / 2))



            return LatLng(
                getEndLatLng(scale).latitude + latEndOfArrowFirstSide,
                getEndLatLng(scale).longitude + lngEndOfArrowFirstSide)
        }


        /**
         * Example: a raw value of 90 gives a heading of -π/2, so this returns -π/2 - π/4 + π =
         * π/4. At size 0.013, the first barb ends about 0.0092 north and 0.0092 east. The second,
         * at 3π/4, ends about 0.0092 south and 0.0092 east.
         */
        private fun getAngleOfArrow(): Double {
            // The two barbs lie 45° either side of the way back from the heading.
            return getAngleInRadians() - (Math.PI / 4) + Math.PI
        }

        private fun getAngleInRadians(): Double {
            // The heading from north, opposite the direction in degrees (vals is that divided by 10).
            return Math.atan2(
                Math.sin(Math.toRadians(currentVector.vals * 10 + 180)),
                Math.cos(Math.toRadians(currentVector.vals * 10 + 180))
            )
        }

        /**
         * Adds 360 to negative angles so results fall in [0, 360): -90 becomes 270, while 0 and
         * 135 stay as they are.
         */
        fun getAngleInDegrees(): Double {
            var alpha =
                getAngleInRadians() * 180 / Math.PI

            if (alpha >= 0) {
                return alpha
            }

            alpha += 360

            return alpha
        }

        private fun getEndLatLng(scale: Double) =
            LatLng(
                currentVector.latLng.latitude + (0 * scale),
                currentVector.latLng.longitude + (0 * scale)
            )
    }
}
