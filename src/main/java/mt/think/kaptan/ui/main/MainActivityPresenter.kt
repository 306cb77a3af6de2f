package mt.think.kaptan.ui.main

import mt.think.kaptan.parents.MainActivityPresenterBase
import mt.think.kaptan.repository.KaptanRepository

class MainActivityPresenter(private val activity: MainActivity, repository: KaptanRepository) :
    MainActivityPresenterBase(repository) {

    /**
     * Returns the activity passed in at construction.
     */
    override fun getActivity(): MainActivity {
        return this.activity
    }
}
