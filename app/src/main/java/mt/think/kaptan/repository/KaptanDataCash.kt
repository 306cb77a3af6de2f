/*
 * Keeps in-memory screen state that lasts only as long as this object; clearFields returns every
 * field to its starting value, including the inherited token.
 */
package mt.think.kaptan.repository

import mt.think.kaptan.parents.repository.KaptanDataCashAbstract
import mt.think.kaptan.repository.models.KaptanDate
import mt.think.kaptan.ui.visualizers.currents.CurrentsSnippetDataModel

class KaptanDataCash: KaptanDataCashAbstract(){
    var kaptanDate: KaptanDate? = null
    var timeValue: Int? = null
    var currentsSnippet: java.util.ArrayList<CurrentsSnippetDataModel>? = null
    var polylineCounter: Int = 0
    /**
     * The default is the label that getWavesTypeAsInt maps to 0.
     */
    var waveType: String = "Waves Height"

    override fun clearFields() {
        super.clearFields()
        kaptanDate = null
        timeValue = null
        currentsSnippet = null
        polylineCounter = 0
        waveType = "Waves Height"

    }
}
