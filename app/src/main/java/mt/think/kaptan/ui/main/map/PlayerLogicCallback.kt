/*
 * Completion callback that moves the picker to the next item and loads the current map option for
 * that time.
 */
package mt.think.kaptan.ui.main.map

import android.view.View
import com.wefika.horizontalpicker.HorizontalPicker
import mt.think.kaptan.utils.getTimeValueForApi

internal class PlayerLogicCallback(private val picker: HorizontalPicker, private val presenter: MapPresenter, private val view: View) : (Throwable?) -> Unit {
    /**
     * The throwable is ignored, so success and failure both advance.
     */
    override fun invoke(throwable: Throwable?) {
        picker.selectedItem = picker.selectedItem + 1
        presenter.loadOption(presenter.currentOption, view, getTimeValueForApi(picker.values[picker.selectedItem].toString()))
    }
}
