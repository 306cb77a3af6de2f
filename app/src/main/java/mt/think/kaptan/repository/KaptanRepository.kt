/*
 * Acts as the single access point for app data. Plain getters and setters read and write the
 * in-memory KaptanDataCash. The suspend fetchers build a new KaptanApiRequest from baseUrl and
 * activity on each call and return its ResponseHolder as is. The drift direction alone goes
 * through LocalStorage, so it persists in SharedPreferences beyond the in-memory store.
 */
package mt.think.kaptan.repository

import android.app.Activity

import java.util.ArrayList

import mt.think.kaptan.parents.repository.KaptanRepositoryAbstract
import mt.think.kaptan.repository.models.KaptanDate
import mt.think.kaptan.repository.models.api.drift.DriftList
import mt.think.kaptan.repository.models.api.scalar.ScalarData
import mt.think.kaptan.repository.models.api.vector.VectorData
import mt.think.kaptan.repository.models.parents.ResponseHolder
import mt.think.kaptan.repository.network.KaptanApiRequest
import mt.think.kaptan.ui.visualizers.currents.CurrentsSnippetDataModel

class KaptanRepository(
        activity: Activity
) : KaptanRepositoryAbstract<KaptanDataCash>(activity, KAPTAN_BASE_URL) {

    override var dataCash: KaptanDataCash = KaptanDataCash()

    fun setKaptanDate( date: KaptanDate){
        dataCash.kaptanDate = date
    }

    fun getKaptanDate(): KaptanDate? {
        return dataCash.kaptanDate
    }

    fun setTimeValue(time:Int){
        dataCash.timeValue = time
    }

    fun getTimeValue(): Int? {
        return dataCash.timeValue
    }

    /**
     * Stores the list reference, not a copy, so later changes the caller makes to the list show up
     * here.
     */
    fun setSnippetValue(currentsSnippet: java.util.ArrayList<CurrentsSnippetDataModel>){
        dataCash.currentsSnippet = currentsSnippet
    }

    fun getSnippetValue(): java.util.ArrayList<CurrentsSnippetDataModel>? {
        return dataCash.currentsSnippet
    }

    fun setCounterValue(currentsCounter: Int){
        dataCash.polylineCounter = currentsCounter
    }

    fun getCounterValue(): Int {
        return dataCash.polylineCounter
    }

    /**
     * Forwards every argument, in order, to a fresh KaptanApiRequest.
     */
    suspend fun getDrift(startYear: Int,
                         startMonth: Int,
                         startDay: Int,
                         startHour: Int,
                         startLon: Double,
                         startLat: Double,
                         direction: Int): ResponseHolder<DriftList> {
        return KaptanApiRequest(this.baseUrl, this.activity).getDrift(startYear, startMonth, startDay, startHour,
                startLon, startLat, direction)
    }

    /**
     * Takes no position and yields a list of VectorData for the given hour.
     */
    suspend fun getCurrents(startYear: Int,
                         startMonth: Int,
                         startDay: Int,
                         startHour: Int
                         ): ResponseHolder<ArrayList<VectorData>> {

        return KaptanApiRequest(this.baseUrl, this.activity).
        getCurrents(startYear, startMonth, startDay, startHour)
    }

    /**
     * Yields one VectorData rather than a list; type is forwarded as given.
     */
    suspend fun getVectorAtmospheric(startYear: Int,
                         startMonth: Int,
                         startDay: Int,
                         startHour: Int,
                         type: Int
    ): ResponseHolder<VectorData> {

        return KaptanApiRequest(this.baseUrl, this.activity).
        getVectorAtmospheric(startYear, startMonth, startDay, startHour, type)
    }

    /**
     * type is an integer code; getWavesTypeAsInt converts the stored option string, for example
     * "Waves Peak" gives 2.
     */
    suspend fun getWaves(startYear: Int,
                         startMonth: Int,
                         startDay: Int,
                         startHour: Int,
                         type: Int
    ): ResponseHolder<ScalarData> {

        return KaptanApiRequest(this.baseUrl, this.activity).
        getWaves(startYear, startMonth, startDay, startHour, type)
    }


    /**
     * Held only in memory, so it returns to "Waves Height" after clearFields or in a new
     * repository.
     */
    fun saveWaveOption(type: String) {
        dataCash.waveType = type
    }

    fun getWaveOption(): String {
        return dataCash.waveType
    }

    /**
     * A new LocalStorage is made on each call; the value is written to SharedPreferences.
     */
    fun saveDriftDirection(type: Int) {
        LocalStorage(activity).saveDriftDirection(type)
    }

    /**
     * Returns 2 when nothing has been saved, from the LocalStorage default.
     */
    fun getDriftDirection(): Int? {
        return LocalStorage(activity).getDriftDirection()
    }

    /**
     * Codes do not follow label order: Direction is 1 and Peak is 2. Any other string, including a
     * different letter case, falls back to 1.
     */
    fun getWavesTypeAsInt(type: String): Int{
        return when(type){
            "Waves Height" -> 0
            "Waves Peak" -> 2
            "Waves Direction" -> 1
            "Waves Mean" -> 3
            else -> 1
        }
    }
}
