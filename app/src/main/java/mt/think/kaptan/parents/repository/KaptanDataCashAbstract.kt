/*
 * Base in-memory holder for session values; clearFields resets the token to null.
 */
package mt.think.kaptan.parents.repository

abstract class KaptanDataCashAbstract {

    var userToken: String? = null

    open fun clearFields(){
        userToken = null
    }
}
