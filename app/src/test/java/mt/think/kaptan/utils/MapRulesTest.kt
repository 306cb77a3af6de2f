/*
 * Robolectric tests of the map helpers. They cover overlay image URLs built from date parts, the
 * rounding of hours to time slots and their positions, and color-bar labels. They also cover the
 * repository's wave type numbers and how performWithErrorHandling turns a success, an HTTP error,
 * a thrown exception and a missing network into a ResponseHolder.
 */
package mt.think.kaptan.utils

import android.content.Context
import android.net.ConnectivityManager
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import mt.think.kaptan.repository.models.parents.ResponseHolder
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Response

/** The rules the map options rest on: image names, time slots, bar labels and response handling. */
@RunWith(RobolectricTestRunner::class)
class MapRulesTest {

    @Test
    fun imageUrlsFollowTheOverlayNames() {
        val base = "http://overlays.example:8080/CalypsoService/temp/"
        // Air temperature, precipitation and pressure names take a two-digit year, month, day and
        // hour, as prefix-YYMMDD-HH.
        assertEquals("${base}airtemp-240305-07.jpg", getAirTemperatureUrl("24", "03", "05", "07"))
        assertEquals("${base}precip-240305-09.jpg", getPrecipitationUrl("24", "03", "05", "09"))
        assertEquals("${base}atmpress-241231-21.jpg", getAtmosphericPressureUrl("24", "12", "31", "21"))
        // The sea surface temperature name has no hour part.
        assertEquals("${base}sst-240305.jpg", getSeaSurfaceTemperatureUrl("24", "03", "05"))
        // Wave images take a four-digit year, and Waves Direction falls back to the wave height
        // image.
        assertEquals("${base}WaveHeight-20240305-09.jpg", getWaveImageByType("Waves Height", "2024", "03", "05", "09"))
        assertEquals("${base}PeakPeriod-20240305-09.jpg", getWaveImageByType("Waves Peak", "2024", "03", "05", "09"))
        assertEquals("${base}MeanPeriod-20240305-09.jpg", getWaveImageByType("Waves Mean", "2024", "03", "05", "09"))
        assertEquals("${base}WaveHeight-20240305-09.jpg", getWaveImageByType("Waves Direction", "2024", "03", "05", "09"))
    }

    @Test
    fun hoursRoundToTheThreeHourlySlotsOfTheirDay() {
        // Each hour goes to the nearest multiple of three, so 2 becomes 03 and 8 becomes 09, but
        // 22 and 23 stay at 21 rather than rolling into the next day.
        assertEquals(listOf("00", "00", "03", "06", "06", "09", "21", "21", "21"),
            listOf("0", "1", "2", "6", "7", "8", "21", "22", "23").map { checkEveryThirdHour(it) })
    }

    @Test
    fun theClosestSlotIsTheHourOrItsRounding() {
        assertEquals(9, findClosestTimeValue(ONE_HOUR_STEP_TIME_ARRAY, "9"))
        // The results are positions in the array: 10 rounds to 09, the fourth three-hour slot, and
        // 23 rounds to 21, the eighth.
        assertEquals(3, findClosestTimeValue(THREE_HOUR_STEP_TIME_ARRAY, "10"))
        assertEquals(7, findClosestTimeValue(THREE_HOUR_STEP_TIME_ARRAY, "23"))
        assertEquals(0, findClosestTimeValue(PLUG_TIME_ARRAY, "15"))
    }

    @Test
    fun barLabelsSplitTheRangeInTenths() {
        // The labels are the nine inner tenths of the range. From 2.0 to 9.0 a tenth is 0.7,
        // giving 2.7 up to 8.3. From 1.04 to 2.04 they show one decimal, so 1.14 reads as 1.1.
        assertEquals(listOf("2.7", "3.4", "4.1", "4.8", "5.5", "6.2", "6.9", "7.6", "8.3"), findNumbers(2.0, 9.0))
        assertEquals(listOf("1.1", "1.2", "1.3", "1.4", "1.5", "1.6", "1.7", "1.8", "1.9"), findNumbers(1.04, 2.04))
    }

    @Test
    fun wavesTypesHaveTheirApiNumbers() {
        val repository = mt.think.kaptan.repository.KaptanRepository(
            org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).get())
        // A plain Waves value gets 1, the same as Waves Direction.
        assertEquals(listOf(0, 1, 2, 3, 1),
            listOf("Waves Height", "Waves Direction", "Waves Peak", "Waves Mean", "Waves").map { repository.getWavesTypeAsInt(it) })
    }

    @Test
    fun everyResponseBecomesAResponseHolder() = runBlocking {
        val context: Context = RuntimeEnvironment.getApplication()
        val ok: ResponseHolder<String> = performWithErrorHandling(context) { Response.success("payload") }
        assertTrue(ok.isSucceed())
        assertEquals("payload", ok.payload)

        val refused: ResponseHolder<String> = performWithErrorHandling(context) {
            Response.error<String>(400, ResponseBody.create(MediaType.get("text/plain"), "bad month"))
        }
        // An error response keeps its HTTP code, with the body text as the only message.
        assertEquals(400 to listOf("bad month"), refused.errorCode to refused.errorMessages)

        val broken: ResponseHolder<String> = performWithErrorHandling(context) { throw java.io.IOException("reset") }
        // A thrown exception gives code 0 and a fixed message.
        assertEquals(0 to listOf("Unexpected error"), broken.errorCode to broken.errorMessages)

        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the block is never run and the holder carries code 1.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        var called = false
        val offline: ResponseHolder<String> = performWithErrorHandling(context) { called = true; Response.success("x") }
        assertEquals(1, offline.errorCode)
        assertTrue(!called && !offline.isSucceed())
    }
}
