/*
 * Ties the main screen's presenter to MainActivity and hands the repository to its base class.
 */
package mt.think.kaptan.ui.main

import mt.think.kaptan.parents.MainActivityPresenterBase
import mt.think.kaptan.repository.KaptanRepository

class MainActivityPresenter(override val activity: MainActivity, repository: KaptanRepository) :
    MainActivityPresenterBase(repository)
