/*
 * Base screen that links an activity to its presenter of type T. Results from other activities and
 * from permission requests go through the framework first and are then passed to the presenter's
 * handler lambdas. On each resume the presenter, via its repository, decides whether the optional
 * dev label image is shown. The remaining methods show a platform AlertDialog or a
 * CustomAlertDialog, with an OK action and sometimes a second button.
 */
package mt.think.kaptan.parents

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import mt.think.kaptan.R
import mt.think.kaptan.parents.interfaces.Progressable
import mt.think.kaptan.utils.CustomAlertDialog

abstract class BaseActivity<T : BaseActivityPresenter> : AppCompatActivity(), Progressable {

    /**
     * Subclasses provide this; it is read in onResume and in both result callbacks, so it has to
     * be usable by the time the activity first resumes.
     */
    abstract val presenter: T

    /**
     * Id of an ImageView that serves as the dev label; with the default null, no view lookup is
     * done.
     */
    open val devLabelId: Int? = null

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the label is checked again each time the screen returns to the
        // foreground; this path only ever makes it visible.
        showDevLabelInCaseOfDevServer()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The superclass handles the result first; the presenter's handler does nothing unless the
        // presenter has assigned a new lambda.
        presenter.onActivityResultHandler(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded the same way as activity results, after the superclass has handled the
        // permission result.
        presenter.onPermissionResultHandler(requestCode, permissions, grantResults)
    }

    private fun showDevLabelInCaseOfDevServer() {
        if (presenter.shouldShowDevLabel()) {
            // The current layout must contain an ImageView with this id; let skips the lookup
            // entirely when devLabelId is null.
            devLabelId?.let {   findViewById<ImageView>(it).visibility = View.VISIBLE   }
        }
    }

    open fun showError(errorMessage: String) {
        // The OK button's listener is empty, so pressing it only closes the dialog.
        AlertDialog.Builder(this)
                .setTitle(getString(R.string.error))
                .setMessage(errorMessage)
                .setPositiveButton(getString(android.R.string.ok)) { _, _ -> }
                .create()
                .show()
    }

    /**
     * Only the OK button runs onOkPressedAction, so closing the dialog any other way skips the
     * action.
     */
    open fun showOkToActionDialog(title: String, text: String, onOkPressedAction: () -> Unit) {
        AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(getString(android.R.string.ok)) { _, _ -> onOkPressedAction() }
                .create()
                .show()
    }

    fun showErrorCustom(errorMessage: String) {
        // The negative button text is null and its action is empty, so only the OK label carries
        // an action, and that action does nothing.
        CustomAlertDialog(this).showDialogWith(title = getString(R.string.error),
                text = errorMessage, positiveButtonText = getString(android.R.string.ok),
                positiveButtonAction = {  }, negativeButtonText = null, negativeButtonAction = {  })
    }

    fun showOkToActionDialogCustom(title: String, text: String, onOkPressedAction: () -> Unit) {
        // No negative button arguments are given, so CustomAlertDialog's own defaults for them are
        // used.
        CustomAlertDialog(this).showDialogWith(title = title, text = text,
                positiveButtonText = getString(android.R.string.ok), positiveButtonAction = { onOkPressedAction() })
    }

    fun showCustomDialog(title: String, text: String, positiveButtonText: String,
                         positiveButtonAction: () -> Unit) {
        CustomAlertDialog(this).showDialogWith(title = title, text = text,
                positiveButtonText = positiveButtonText, positiveButtonAction = positiveButtonAction,
                negativeButtonText = null, negativeButtonAction = {  })
    }

    fun showCustomDialog(title: String?, text: String, positiveButtonText: String,
                         positiveButtonAction: () -> Unit, negativeButtonText: String?, negativeButtonAction: () -> Unit) {
        CustomAlertDialog(this).showDialogWith(title = title, text = text,
                positiveButtonText = positiveButtonText, positiveButtonAction = positiveButtonAction,
                negativeButtonText = negativeButtonText, negativeButtonAction = negativeButtonAction)
    }

    /**
     * This overload takes string resource ids instead of text and lets the title be null; each
     * click lambda is wrapped before it is passed on.
     */
    fun showCustomDialog(@StringRes title: Int?, @StringRes text: Int, onPositiveClick: () -> Unit,
                         @StringRes positiveText: Int, onNegativeClick: () -> Unit, @StringRes negativeText: Int) {
        CustomAlertDialog(this).showDialogWith(title = title, text = text,
                positiveButtonText = positiveText, positiveButtonAction = { onPositiveClick() },
                negativeButtonText = negativeText, negativeButtonAction = { onNegativeClick() })
    }
}
