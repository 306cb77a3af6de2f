/*
 * Presenter base that owns the repository and holds the result and permission handler lambdas that
 * BaseActivity calls. It saves the window's screen brightness before forcing it to full, so it can
 * be restored later. It also starts other activities, optionally clearing the task first.
 */
package mt.think.kaptan.parents

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import mt.think.kaptan.parents.repository.KaptanDataCashAbstract
import mt.think.kaptan.parents.repository.KaptanRepositoryAbstract

abstract class BaseActivityPresenter(val repository: KaptanRepositoryAbstract<out KaptanDataCashAbstract>) {

    /**
     * Restore value: if setBrightnessBackToInitVal runs before setBrightnessToMaximum, the window
     * gets 0.6.
     */
    private var usersBrightness = 0.6f
    var mainActivityClassName: Class<*>? = null

    abstract val activity: BaseActivity<*>

    var onActivityResultHandler: (Int, Int, Intent?) -> Unit = { _, _, _, -> }
    var onPermissionResultHandler: (Int, Array<String>, IntArray) -> Unit = { _, _, _ -> }

    fun showProgress() = activity.showProgress()

    fun hideProgress() = activity.hideProgress()

    fun setBrightnessToMaximum() {
        // If the window had no brightness override (-1), then -1 is saved, and restoring it hands
        // brightness back to the system setting.
        usersBrightness = activity.window.attributes.screenBrightness
        activity.window.attributes.screenBrightness = 1f
        // Assigning the attributes back is what makes the window apply the changed brightness.
        activity.window.attributes = activity.window.attributes
    }

    fun setBrightnessBackToInitVal() {
        activity.window.attributes.screenBrightness = usersBrightness
        activity.window.attributes = activity.window.attributes
    }

    fun showMainActivity(bundle: Bundle?) {
        // mainActivityClassName must be set before this call; if it is null, !! throws.
        showActivity(activity, this.mainActivityClassName!!, true, bundle)
    }

    fun showMainActivity() {
        showActivity(activity, this.mainActivityClassName!!, true, null)
    }

    fun showActivity(activity: Activity, destinationClassName: Class<*>, toClearBackStack: Boolean,
                     bundle: Bundle?) {
        val intent = Intent(activity, destinationClassName)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        if (toClearBackStack) {
            // CLEAR_TASK only works together with NEW_TASK; combined, they remove the existing
            // task, so the destination becomes the only screen on the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        activity.startActivity(intent)
    }

    fun shouldShowDevLabel(): Boolean {
        return repository.shouldShowDevLabel()
    }
}
