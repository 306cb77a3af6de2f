/*
 * Hosts the main screen by inflating activity_main and creating its presenter with a repository
 * built on this activity. It overrides the base class's progress callbacks to show or hide the
 * layout's progress bar.
 */
package mt.think.kaptan.ui.main

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import mt.think.kaptan.R
import mt.think.kaptan.parents.BaseActivity
import mt.think.kaptan.repository.KaptanRepository

class MainActivity : BaseActivity<MainActivityPresenter>() {

    override val presenter = MainActivityPresenter(this, KaptanRepository(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    override fun hideProgress() {
        // INVISIBLE rather than GONE keeps the bar's space, so hiding it does not shift the rest
        // of the layout.
        findViewById<ProgressBar>(R.id.activity_main_progress).visibility = View.INVISIBLE
    }

    override fun showProgress() {
        findViewById<ProgressBar>(R.id.activity_main_progress).visibility = View.VISIBLE
    }
}
