/*
 * Activity presenter base that only passes its repository to BaseActivityPresenter, adding nothing
 * else.
 */
package mt.think.kaptan.parents

import mt.think.kaptan.parents.repository.KaptanDataCashAbstract
import mt.think.kaptan.parents.repository.KaptanRepositoryAbstract

abstract class MainActivityPresenterBase(
    repository: KaptanRepositoryAbstract<out KaptanDataCashAbstract>
) :
    BaseActivityPresenter(repository)
