package mt.think.kaptan.ui.main.map

import android.view.View
import com.wefika.horizontalpicker.HorizontalPicker
import kotlinx.coroutines.delay

/**
 * Plays from the selected hour, one step every 2 s; e.g. 8 values with 5 selected gives two steps.
 */
suspend fun playButtonLoop(picker: HorizontalPicker, presenter: MapPresenter, view: View) {

    val min = picker.selectedItem
    val max = picker.values.size - 1

    for (i in min until max) {
        if (!presenter.mapIsPlaying) {
            break
        }
        presenter.playerLogic(view, picker)
        delay(2000)
    }
    // At the last hour, moves forward while shownDayIndex stays below 2, then replays
    // from the new selection.
    while (presenter.shownDayIndex < 2 && picker.selectedItem == picker.values.size - 1) {
        val day = presenter.shownDayIndex
        presenter.forwardButtonClicked(view)
        // Surface Currents go no further than today.
        if (presenter.shownDayIndex == day) break
        delay(2000)
        val min = picker.selectedItem
        val max = picker.values.size - 1

        for (i in min until max) {
            if (!presenter.mapIsPlaying) {
                break
            }
            presenter.playerLogic(view, picker)
            delay(2000)
        }
    }
}
