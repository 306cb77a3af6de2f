/*
 * Draws the atmospheric pressure overlay bitmap on the map.
 */
package mt.think.kaptan.ui.main.map

import android.graphics.Bitmap

internal suspend fun MapPresenter.showAtmosphericPressureImage(apiBitmap: Bitmap) {
    showImageAtMap(apiBitmap)
}
