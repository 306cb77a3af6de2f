/*
 * Shows the splash layout, then passes the launch intent's extras to its presenter, which opens
 * the next screen after a delay.
 */
package mt.think.kaptan.ui.splash

import android.os.Bundle

import mt.think.kaptan.R
import mt.think.kaptan.parents.BaseActivity
import mt.think.kaptan.repository.KaptanRepository

class SplashScreenActivity : BaseActivity<SplashScreenPresenter>() {

    override val presenter = SplashScreenPresenter(this, KaptanRepository(this))

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.splash_screen_layout)

        presenter.loadProperScreen(intent.extras)

    }

    /**
     * Progress display is not used on this screen.
     */
    override fun showProgress() {}

    override fun hideProgress() {}
}
