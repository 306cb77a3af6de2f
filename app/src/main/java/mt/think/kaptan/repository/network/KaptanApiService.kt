/*
 * Declares the HTTP GET endpoints as Retrofit suspend functions whose arguments become query
 * parameters on paths resolved against the base URL. Returning Response lets callers read the
 * status code and error body instead of getting only the parsed body.
 */
package mt.think.kaptan.repository.network

import mt.think.kaptan.repository.models.api.drift.DriftList
import mt.think.kaptan.repository.models.api.scalar.ScalarData
import mt.think.kaptan.repository.models.api.vector.VectorData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface KaptanApiService {

    @GET("getdrift")
    suspend fun getDrift(
        @Query("startYear") startYear: Int,
        @Query("startMonth") startMonth: Int,
        @Query("startDay") startDay: Int,
        @Query("startHour") startHour: Int,
        @Query("startLon") startLon: Double,
        @Query("startLat") startLat: Double,
        @Query("direction") direction: Int
    ): Response<DriftList>

    /**
     * The Kotlin parameter names keep the start prefix, but the keys sent are year, month, day and
     * hour; the query key, not the parameter name, is what the server sees.
     */
    @GET("getcurrents")
    suspend fun getCurrents(
        @Query("year") startYear: Int,
        @Query("month") startMonth: Int,
        @Query("day") startDay: Int,
        @Query("hour") startHour: Int
    ): Response<ArrayList<VectorData>>

    @GET("getvectoratmospheric")
    suspend fun getVectorAtmospheric(
        @Query("year") startYear: Int,
        @Query("month") startMonth: Int,
        @Query("day") startDay: Int,
        @Query("hour") startHour: Int,
        @Query("type") type: Int
    ): Response<VectorData>

    @GET("getwaveparam")
    suspend fun getWaves(
        @Query("year") startYear: Int,
        @Query("month") startMonth: Int,
        @Query("day") startDay: Int,
        @Query("hour") startHour: Int,
        @Query("type") type: Int
    ): Response<ScalarData>

}
