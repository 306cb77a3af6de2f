/*
 * Builds a wave-image URL from the presenter's date and the given hour, then downloads it with
 * Picasso. On the main thread, it shows the bitmap on the map or, on failure, the no-data message.
 */
package mt.think.kaptan.ui.main.map

import android.util.Log
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mt.think.kaptan.utils.checkEveryThirdHour
import mt.think.kaptan.utils.checkForLeadingZero
import mt.think.kaptan.utils.getWaveImageByType

suspend fun loadWavesImage(type: String, presenter: MapPresenter, hour: String) {

    val year = presenter.timeData.year
    val month = checkForLeadingZero(presenter.timeData.month)
    val day = checkForLeadingZero(presenter.timeData.day)
    // Month and day get leading zeros, and the hour passes through checkEveryThirdHour before it
    // goes into the URL.
    val url = getWaveImageByType(type, year, month, day, checkEveryThirdHour(hour))
    Log.e("ImageUrl", url)

    try {
        // This download blocks the calling thread, and any exception leads to the no-data path.
        val bitmap = Picasso.get().load(url).get()
        withContext(Dispatchers.Main) {
            presenter.showImageAtMap(bitmap)
        }
        return
    } catch (e: Exception) {
        // any failure falls through to the no-data message below
    }
    withContext(Dispatchers.Main) {
        showWavesNoData(presenter)
    }
}
