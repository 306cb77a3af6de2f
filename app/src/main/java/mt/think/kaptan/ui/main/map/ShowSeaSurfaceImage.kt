/*
 * Shows a downloaded sea-surface bitmap on the map through the presenter.
 */
package mt.think.kaptan.ui.main.map

import android.graphics.Bitmap

fun showSeaSurfaceImage(presenter: MapPresenter, apiBitmap: Bitmap) {
    presenter.showImageAtMap(apiBitmap)
}
