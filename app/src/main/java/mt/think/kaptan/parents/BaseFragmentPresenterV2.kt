/*
 * Runs a fragment's data load. handleDataLoading shows the activity's progress indicator and calls
 * getDataForFragment on a background coroutine. doOnResult then switches to the main thread, hides
 * the progress indicator, and sends the response to the success hook, the invalid-data hook or the
 * error display. Subclasses supply the repository, the activity presenter and the error-display
 * flag, and override the fetch and success hooks, which throw unless overridden. The job field
 * holds the latest load so that cancelAllBackgroundJobs can stop it.
 */
package mt.think.kaptan.parents

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mt.think.kaptan.parents.interfaces.JobCancelable
import mt.think.kaptan.parents.repository.KaptanDataCashAbstract
import mt.think.kaptan.parents.repository.KaptanRepositoryAbstract
import mt.think.kaptan.repository.models.parents.ResponseHolder

abstract class BaseFragmentPresenterV2<T>(
    protected val fragment:
        BaseFragmentV2<*>,
    ): JobCancelable {
    /**
     * Holds the most recent load started by handleDataLoading; each call replaces this reference.
     */
    protected var job: Job? = null

    /**
     * Resolved at construction, so the fragment must already be in a navigation host when the
     * presenter is created.
     */
    protected val navigator: NavController = fragment.findNavController()
    protected abstract val repository: KaptanRepositoryAbstract<out KaptanDataCashAbstract>
    protected abstract var shouldShowErrorInCustomDialog: Boolean
    protected abstract val activityPresenter: BaseActivityPresenter


    @Deprecated("to use with api call use [BaseFragmentPresenter.handleDataLoading]")
    open fun loadAndDisplayData(view: View) {
    }

    protected open fun handleSucceedResponse(payload: T, view: View) {
        TODO("implement in case of use")
    }

    protected open suspend fun getDataForFragment(): ResponseHolder<T> {
        TODO("implement in case of use")
    }

    fun handleDataLoading(view: View) {
        activityPresenter.showProgress()
        // The fetch runs on Dispatchers.Default, off the main thread; UI work waits for the switch
        // to Main in doOnResult.
        job = CoroutineScope(Dispatchers.Default).launch {
            val resp = getDataForFragment()
            doOnResult(resp, view)
        }
    }

    fun backToPrevScreen() {
        navigator.popBackStack()
    }


    override fun cancelAllBackgroundJobs() {
        job?.cancel()
        // A cancelled load never reaches the code that hides its progress.
        activityPresenter.hideProgress()
    }


    protected open suspend fun doOnResult(
        response: ResponseHolder<*>,
        view: View
    ) {
        // Progress is hidden before branching, so success, invalid-data and error outcomes all
        // clear it.
        withContext(Dispatchers.Main) {
            activityPresenter.hideProgress()
            if (response.isSucceed()) handleSucceedResponse(
                response.payload!! as T,
                view
            ) else if (response.isInvalidDataError()) doOnInvalidDataError(
                response
            ) else showErrorFromResponse(response)
        }

    }

    protected open fun doOnInvalidDataError(response: ResponseHolder<*>) {
        showErrorFromResponse(response)
    }

    /**
     * Shows only the first error message; the flag chooses between the custom dialog and the plain
     * error display.
     */
    protected open fun showErrorFromResponse(response: ResponseHolder<*>) {
        if (shouldShowErrorInCustomDialog) {
            activityPresenter.activity.showErrorCustom(response.errorMessages!![0])
        }else{
            activityPresenter.activity.showError(response.errorMessages!![0])
        }
    }

    fun getResString(@StringRes resId: Int): String {
        return fragment.activity!!.getString(resId)
    }

    val context: Context get() {
        return activityPresenter.activity
    }

}
