/*
 * Base repository pairing an Activity and base URL with a typed in-memory store.
 */
package mt.think.kaptan.parents.repository

import android.app.Activity

abstract class KaptanRepositoryAbstract<T: KaptanDataCashAbstract>(val activity: Activity, val baseUrl: String) {
    abstract val dataCash: T

    open fun shouldShowDevLabel(): Boolean = false
}
