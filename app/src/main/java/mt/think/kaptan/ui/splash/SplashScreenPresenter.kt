package mt.think.kaptan.ui.splash

import android.os.Bundle

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import mt.think.kaptan.parents.BaseActivityPresenter
import mt.think.kaptan.repository.KaptanRepository
import mt.think.kaptan.ui.main.MainActivity

class SplashScreenPresenter(
    override val activity: SplashScreenActivity,
    repository: KaptanRepository
) : BaseActivityPresenter(repository) {

    /**
     * Sets the target that showMainActivity opens.
     */
    init { mainActivityClassName = MainActivity::class.java }

    /**
     *
     * To load appropriate screen on Splash Screen
     * after a short delay
     *
     *  */

    fun loadProperScreen(bundle: Bundle?) {

        activity.lifecycleScope.launch(Dispatchers.Default) {
            // Keeps the splash visible for 1.5 seconds before moving on, unless the splash is
            // closed first.
            delay(1500)

            // Navigation has to run on the main thread, so the call switches back from Default.
            withContext(Dispatchers.Main) {
                showMainActivity(bundle)
            }
        }
    }
}
