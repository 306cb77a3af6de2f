/*
 * Shows a dialog built from the layout_dialog view, with a title, body text, a positive button and
 * an optional negative button. The string and resource-id overloads all end in the String overload
 * that takes a negative button. That overload inflates the layout, fills it in and shows it. Every
 * button runs its action and then dismisses the dialog.
 */
package mt.think.kaptan.utils

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import mt.think.kaptan.R

class CustomAlertDialog(val activity: Activity) : AlertDialog(activity) {

    /**
     * Passes a null negative label and an empty action, so the negative button is hidden.
     */
    fun showDialogWith(
        title: String,
        text: String,
        positiveButtonText: String,
        positiveButtonAction: () -> Unit,
    ) {

        showDialogWith(title, text, positiveButtonText, positiveButtonAction, null) {

        }
    }

    /**
     * Resolves the resource ids to strings. A null title or negative id stays null, which hides
     * that view, while text and positive labels fall back to empty.
     */
    fun showDialogWith(
        title: Int?,
        text: Int,
        positiveButtonText: Int,
        positiveButtonAction: () -> Unit,
        negativeButtonText: Int?,
        negativeButtonAction: () -> Unit,
    ) {

        val titleString = getResString(title)
        val textString = getResString(text) ?: ""
        val positiveButtonTextString = getResString(positiveButtonText) ?: ""

        showDialogWith(
            titleString,
            textString,
            positiveButtonTextString,
            positiveButtonAction,
            negativeButtonText = getResString(negativeButtonText),
            negativeButtonAction = negativeButtonAction
        )

    }

    /**
     * A null id returns null instead of looking up a resource.
     */
    private fun getResString(resId: Int?): String? = if (resId == null) null else
        activity.resources.getString(resId)


    fun showDialogWith(
        title: String?,
        text: String,
        positiveButtonText: String,
        positiveButtonAction: () -> Unit,
        negativeButtonText: String?,
        negativeButtonAction: () -> Unit,
    ) {

        val inflater = activity.layoutInflater
        val layoutView = inflater.inflate(R.layout.layout_dialog, null)
        this.setView(layoutView)

        // A null or empty title removes the title view and recolours the body text with the main
        // alert colour.
        if (title.isNullOrEmpty()) {
            layoutView.findViewById<TextView>(R.id.layout_alert_title).visibility = View.GONE
            layoutView.findViewById<TextView>(R.id.layout_alert_text)
                .setTextColor(activity.resources.getColor(R.color.color_basic_alertdialog_text_main))
        } else {
            layoutView.findViewById<TextView>(R.id.layout_alert_title).text = title
        }
        layoutView.findViewById<TextView>(R.id.layout_alert_text).text = text

        // The negative button is shown only for a non-null, non-empty label; otherwise it is
        // removed.
        if (negativeButtonText != null && negativeButtonText.isNotEmpty()) {
            layoutView.findViewById<MaterialButton>(R.id.layout_alert_button_negative).text = negativeButtonText
            layoutView.findViewById<MaterialButton>(R.id.layout_alert_button_negative).setOnClickListener {
                negativeButtonAction()
                dismiss()
            }
        } else {
            layoutView.findViewById<MaterialButton>(R.id.layout_alert_button_negative).visibility = View.GONE
        }


        layoutView.findViewById<MaterialButton>(R.id.layout_alert_button_positive).text = positiveButtonText
        // Runs the caller's action first and only then dismisses.
        layoutView.findViewById<MaterialButton>(R.id.layout_alert_button_positive).setOnClickListener {
            positiveButtonAction()
            dismiss()
        }

        // Clears the window's default background so only the inflated layout is drawn.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        create()
        show()
    }

}
