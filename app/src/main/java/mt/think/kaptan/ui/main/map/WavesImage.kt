/*
 * Draws the wave overlay bitmap on the map.
 */
package mt.think.kaptan.ui.main.map

import android.graphics.Bitmap

internal suspend fun MapPresenter.showWavesImage(apiBitmap: Bitmap) {
    showImageAtMap(apiBitmap)
}
