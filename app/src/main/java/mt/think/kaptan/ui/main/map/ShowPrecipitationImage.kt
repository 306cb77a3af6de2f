/*
 * Shows a downloaded precipitation bitmap on the map through the presenter.
 */
package mt.think.kaptan.ui.main.map

import android.graphics.Bitmap

fun showPrecipitationImage(presenter: MapPresenter, apiBitmap: Bitmap) {
    presenter.showImageAtMap(apiBitmap)
}
