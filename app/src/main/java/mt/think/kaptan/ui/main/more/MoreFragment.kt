/*
 * Shows the About text in the footer's More screen. The layout is inflated in onCreateView. The
 * presenter is created only in onViewCreated, after the view exists, and there it fills the text
 * view with the about_us string resource rendered as HTML.
 */
package mt.think.kaptan.ui.main.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import mt.think.kaptan.R
import mt.think.kaptan.parents.BaseFragmentV2

/**
 * The footer's "More" screen: the About page of the app.
 */
class MoreFragment : BaseFragmentV2<MorePresenter>() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_more, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = MorePresenter(this)
        // Uses the presenter assigned on the line above, so those two lines must stay in this
        // order.
        view.findViewById<TextView>(R.id.fragment_more_text).text =
            HtmlCompat.fromHtml(presenter.getResString(R.string.about_us), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
