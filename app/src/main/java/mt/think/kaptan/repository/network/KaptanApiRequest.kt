/*
 * Exposes the four forecast requests as suspend functions returning ResponseHolder. Each one
 * builds a fresh service from KaptanRetrofitCreator with the stored base URL, makes the matching
 * KaptanApiService call, and hands that call to performWithErrorHandling together with the
 * context, whose result is returned unchanged.
 */
package mt.think.kaptan.repository.network

import android.content.Context
import mt.think.kaptan.repository.models.api.drift.DriftList
import mt.think.kaptan.repository.models.api.scalar.ScalarData
import mt.think.kaptan.repository.models.api.vector.VectorData
import mt.think.kaptan.repository.models.parents.ResponseHolder
import mt.think.kaptan.utils.performWithErrorHandling

class KaptanApiRequest(private val baseUrl: String, val context: Context) {

    suspend fun getDrift(
        startYear: Int,
        startMonth: Int,
        startDay: Int,
        startHour: Int,
        startLon: Double,
        startLat: Double,
        direction: Int
    ): ResponseHolder<DriftList> {
        // Arguments are passed in the same order the service declares them, so reordering either
        // side silently swaps query values such as startLon and startLat.
        return performWithErrorHandling(context) {
            KaptanRetrofitCreator.getKaptanRetrofit(baseUrl).getDrift(
                startYear,
                startMonth,
                startDay,
                startHour,
                startLon,
                startLat,
                direction
            )
        }
    }

    suspend fun getCurrents(
        year: Int,
        month: Int,
        day: Int,
        hour: Int
    ): ResponseHolder<ArrayList<VectorData>> {
        // The payload is a list of vectors, unlike the single-object endpoints below.
        return performWithErrorHandling(context) {
            KaptanRetrofitCreator.getKaptanRetrofit(baseUrl).getCurrents(
                year,
                month,
                day,
                hour
            )
        }
    }

    suspend fun getVectorAtmospheric(
        year: Int,
        month: Int,
        day: Int,
        hour: Int,
        type: Int
    ): ResponseHolder<VectorData> {
        return performWithErrorHandling(context) {
            KaptanRetrofitCreator.getKaptanRetrofit(baseUrl).getVectorAtmospheric(
                year,
                month,
                day,
                hour,
                type
            )
        }
    }

    suspend fun getWaves(
        year: Int,
        month: Int,
        day: Int,
        hour: Int,
        type: Int
    ): ResponseHolder<ScalarData> {
        // type is forwarded unchanged as the type query value.
        return performWithErrorHandling(context) {
            KaptanRetrofitCreator.getKaptanRetrofit(baseUrl).getWaves(
                year,
                month,
                day,
                hour,
                type
            )
        }
    }
}
