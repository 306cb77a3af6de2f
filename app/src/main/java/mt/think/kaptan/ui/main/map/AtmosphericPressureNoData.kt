/*
 * Ends the loading state, then shows the map's no-data message.
 */
package mt.think.kaptan.ui.main.map

internal suspend fun MapPresenter.hideProgressAndShowNoAtmosphericPressureData() {
    activityPresenter.hideProgress()
    showNoDataMessage()
}
