/*
 * Contract for cancelling all background jobs of an implementer.
 */
package mt.think.kaptan.parents.interfaces

interface JobCancelable {
    fun cancelAllBackgroundJobs()
}
