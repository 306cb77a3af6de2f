/*
 * Presenter for MoreFragment that adds nothing to its base presenter.
 */
package mt.think.kaptan.ui.main.more

import mt.think.kaptan.parents.KaptanMainActivityBaseFragmentPresenter

class MorePresenter(
    fragment: MoreFragment
): KaptanMainActivityBaseFragmentPresenter<MoreFragment>(fragment) {

}
