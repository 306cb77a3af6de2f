/*
 * Draws a drift line and points, or the no-data message when the request failed or has no found
 * time.
 */
package mt.think.kaptan.ui.main.map

import mt.think.kaptan.repository.models.api.drift.DriftList
import mt.think.kaptan.repository.models.parents.ResponseHolder
import mt.think.kaptan.ui.visualizers.drift.DriftClass

internal suspend fun MapPresenter.showDrift(driftResponse: ResponseHolder<DriftList>) {
    // The map is cleared before the check, so no data leaves it empty.
    googleMap.clear()
    activityPresenter.activity.hideProgress()
    if (driftResponse.isSucceed() && driftResponse.payload?.foundTime != null) {
        DriftClass.showDriftLineAndPoints(driftResponse.payload, googleMap, context)
    } else {
        showNoDataMessage()
    }
}
