/*
 * Hides progress and shows the no-data message; loadWavesImage calls it on Main.
 */
package mt.think.kaptan.ui.main.map

fun showWavesNoData(presenter: MapPresenter) {
    presenter.activityPresenter.hideProgress()
    presenter.showNoDataMessage()
}
