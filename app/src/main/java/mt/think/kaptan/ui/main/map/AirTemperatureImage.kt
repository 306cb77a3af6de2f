/*
 * Draws the air temperature overlay bitmap on the map.
 */
package mt.think.kaptan.ui.main.map

import android.graphics.Bitmap

internal suspend fun MapPresenter.showAirTemperatureImage(apiBitmap: Bitmap) {
    showImageAtMap(apiBitmap)
}
