package mt.think.kaptan.ui.visualizers.currents

import android.graphics.Color
import android.util.Log

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolylineOptions

import java.util.ArrayList

import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

import mt.think.kaptan.repository.KaptanRepository
import mt.think.kaptan.repository.models.api.vector.SingleElementVectorData
import mt.think.kaptan.repository.models.api.vector.VectorData

class CurrentsClass {

    companion object {

        /**
         * Shared state read by all the arrow helpers, so it must be set before they are called for
         * each vector.
         */
        private lateinit var currentVector: SingleElementVectorData

        var arrowLength = 0.03

        /**
         * The arrow head length is max(arrowLength * scale, this). At scale 0.1 that is max(0.003,
         * 0.013) = 0.013 degrees.
         */
        var minScaledArrowLength = 0.013

        fun showCurrentsArrows(
            vectorData: ArrayList<VectorData>,
            googleMap: GoogleMap,
            repository: KaptanRepository
        ){
            val listOfSingleVectorData = ArrayList<SingleElementVectorData>()
            vectorData.forEach { vectorDataSingle ->
                for (i in vectorDataSingle.lats!!.indices){
                    for (j in vectorDataSingle.lngs!!.indices){
                        // A grid cell is dropped when any of its five values is null. lats give the
                        // row and lngs give the column.
                        if (
                            !(
                                    vectorDataSingle.u[i][j] == null
                                    || vectorDataSingle.v[i][j] == null
                                    || vectorDataSingle.r[i][j] == null
                                    || vectorDataSingle.g[i][j] == null
                                    || vectorDataSingle.b[i][j] == null
                            )
                        ){
                            listOfSingleVectorData.add(SingleElementVectorData(
                                latLng = LatLng(
                                    vectorDataSingle.lats!![i],
                                    vectorDataSingle.lngs!![j]
                                ),
                                u = vectorDataSingle.u[i][j]!!,
                                v = vectorDataSingle.v[i][j]!!,
                                r = vectorDataSingle.r[i][j]!!,
                                g = vectorDataSingle.g[i][j]!!,
                                b = vectorDataSingle.b[i][j]!!,
                                time = vectorDataSingle.time,
                                minVal = vectorDataSingle.minVal,
                                maxVal = vectorDataSingle.maxVal
                            ))
                        }
                    }
                }
            }

            // The stored counter goes on counting the arrows drawn across calls. Each snippet takes
            // the id the map gives its polyline, which is what a polyline click reports.
            var counter = repository.getCounterValue()

            val dataList = ArrayList<CurrentsSnippetDataModel>()

            listOfSingleVectorData.forEach {
                currentVector = it

                // The point order is base, tip, one barb, tip again, other barb. This draws the
                // shaft and both head strokes as a single line.
                val polyline = googleMap.addPolyline(
                    PolylineOptions().add(
                        LatLng(it.latLng.latitude, it.latLng.longitude),
                        getCoordinateOfArrowsHead(0.1),
                        getStartCoordinateOfArrow(0.1),
                        getCoordinateOfArrowsHead(0.1),
                        getEndCoordinateOfArrow(0.1)
                    ).color(
                        Color.rgb(it.r, it.g, it.b)
                    ).width(
                        5.0f
                    ).clickable(
                        true
                    )
                )

                Log.e("CurrentsCounter", counter.toString())

                dataList.add(
                    CurrentsSnippetDataModel(
                        polyline.id,
                        it.latLng,
                        it.u,
                        it.v
                    )
                )

                counter++

            }

            Log.e("CurrentsSnippets", dataList.size.toString())

            repository.setCounterValue(counter)
            repository.setSnippetValue(dataList)


        }

        /**
         * This function will return the angle in radians between the vector preceding
         * the arrow and the arrows headpiece.
         *
         * */
        private fun getAngleOfArrow(): Double = getAngleInRadians() - Math.PI/4 + Math.PI


        /**
         * Returns the end point of the arrow's trail: the vector's position offset by
         * its u and v components multiplied by the specified scaling factor.
         *
         * @param scale The scaling factor for the length.
         *
         * @return The end point of the arrow trail.
         * */

        private fun getEndLatLng(scale: Double): LatLng {
            // v moves the point north (latitude) and u moves it east (longitude). With u=1, v=0
            // and scale 0.1, the end is 0.1 degrees east.
            val latitude = currentVector.latLng.latitude + currentVector.v * scale
            val longitude = currentVector.latLng.longitude + currentVector.u * scale
            return LatLng(latitude, longitude)
        }

        /**
         * Returns the angle in radians using angle = atan2(u, v). Note that the math class atan2 function
         * is arguments of y and x respectively, however in our case we are switching them as we want to get
         * our angle relative to the y axis rather than X axis.
         *
         ***/

        private fun getAngleInRadians(): Double = Math.atan2(currentVector.u, currentVector.v)
        private fun getAngleInRadians(vectorU: Double, vectorV: Double): Double = Math.atan2(vectorU, vectorV)


        /**
         * Gives a bearing clockwise from north. Pure v gives 0 and pure u gives 90.
         */
        fun getAngleInDegrees(vectorU: Double, vectorV: Double): Double {
            val angle = getAngleInRadians(vectorU, vectorV) * 180 / Math.PI
            // Maps negative angles into 0 to 360, so -90 becomes 270.
            return if (angle >= 0) angle else angle + 360
        }

        private fun getStartCoordinateOfArrow(scale: Double): LatLng {

            val scaleSize = max(arrowLength * scale, minScaledArrowLength)
            // The angle is measured from north, so sin gives the longitude offset and cos gives
            // the latitude offset.
            val deltaX = sin(getAngleOfArrow()) * scaleSize
            val deltaY = cos(getAngleOfArrow()) * scaleSize

            return LatLng(
                getEndLatLng(scale).latitude + deltaY,
                getEndLatLng(scale).longitude + deltaX
            )

        }


        private fun getEndCoordinateOfArrow(scale: Double): LatLng{

            val scaleSize = max(arrowLength * scale, minScaledArrowLength)
            // This barb is turned a further 90 degrees from the first. Both sit 45 degrees either
            // side of the reversed direction.
            val deltaX = sin(getAngleOfArrow() + Math.PI / 2) * scaleSize
            val deltaY = cos(getAngleOfArrow() + Math.PI / 2) * scaleSize

            return LatLng(
                getEndLatLng(scale).latitude + deltaY,
                getEndLatLng(scale).longitude + deltaX
            )
        }



        private fun getCoordinateOfArrowsHead(scale: Double): LatLng {
            // Uses the fixed 0.1 factor, which is the same point as getEndLatLng(0.1) at the call
            // site.
            return LatLng(
                currentVector.latLng.latitude + currentVector.v * 0.1,
                currentVector.latLng.longitude + currentVector.u * 0.1
            )
        }


    }
}
