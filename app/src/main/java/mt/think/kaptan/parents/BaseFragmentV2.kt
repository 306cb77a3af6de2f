/*
 * Fragment base that cancels its presenter's background load, and hides its progress, on every
 * pause.
 */
package mt.think.kaptan.parents

import androidx.fragment.app.Fragment

abstract class BaseFragmentV2<T: BaseFragmentPresenterV2<*>>: Fragment() {
    lateinit var presenter: T

    override fun onPause() {
        super.onPause()
        presenter.cancelAllBackgroundJobs()
    }

}
