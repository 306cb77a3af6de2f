/*
 * Contract for objects that can show and hide a progress indicator.
 */
package mt.think.kaptan.parents.interfaces

interface Progressable {
    fun showProgress()
    fun hideProgress()
}
