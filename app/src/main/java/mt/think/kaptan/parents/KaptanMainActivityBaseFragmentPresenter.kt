/*
 * Ties fragment presenters to MainActivity: the activity presenter and repository come from the
 * hosting activity at construction, and errors default to the custom dialog.
 */
package mt.think.kaptan.parents

import mt.think.kaptan.repository.KaptanRepository
import mt.think.kaptan.ui.main.MainActivity
import mt.think.kaptan.ui.main.MainActivityPresenter

abstract class KaptanMainActivityBaseFragmentPresenter<T>(fragment: BaseFragmentV2<*>):
    BaseFragmentPresenterV2<T>(fragment) {
    public final override val activityPresenter: MainActivityPresenter

    public final override val repository: KaptanRepository

    override var shouldShowErrorInCustomDialog: Boolean = true

    init {
        // requireActivity needs an attached fragment, and both casts expect a MainActivity host.
        activityPresenter = (fragment.requireActivity() as MainActivity).presenter
        repository = activityPresenter.repository as KaptanRepository
    }

}
