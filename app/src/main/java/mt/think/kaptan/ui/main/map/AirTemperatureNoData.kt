/*
 * Ends the loading state and shows the map's no-data message.
 */
package mt.think.kaptan.ui.main.map

internal suspend fun MapPresenter.hideProgressAndShowNoAirTemperatureData() {
    activityPresenter.hideProgress()
    showNoDataMessage()
}
