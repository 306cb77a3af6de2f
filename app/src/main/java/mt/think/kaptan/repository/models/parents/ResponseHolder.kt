/*
 * Wraps the outcome of a request as either a success carrying a payload or a failure carrying an
 * error code and messages, with optional response headers. Companion factories build each kind,
 * and the canned errors reuse the codes and texts from the top-level constants. Callers that run
 * several requests check them together with areAllResponsesSucceed and, on failure, turn the batch
 * into one typed failure with getErrorResponseFromListOfResponses.
 */
package mt.think.kaptan.repository.models.parents

import com.google.gson.Gson

class ResponseHolder<T>(
    val headers: HashMap<String, List<String>>?, val status: ResponseStatus,
    val payload: T?, val errorCode: Int?, val errorMessages: ArrayList<String>?
) {

    enum class ResponseStatus {
        SUCCEED,
        FAILED
    }

    companion object {

        fun <T> createSucceedResponse(payload: T): ResponseHolder<T> {
            return ResponseHolder(null, ResponseStatus.SUCCEED, payload, null, null)
        }

        fun <T> createFailedResponse(
            errorCode: Int?,
            errorMessages: ArrayList<String>?
        ): ResponseHolder<T> {
            return ResponseHolder(null, ResponseStatus.FAILED, null, errorCode, errorMessages)
        }

        fun <T> createSucceedResponse(
            payload: T,
            headers: HashMap<String, List<String>>?
        ): ResponseHolder<T> {
            return ResponseHolder(headers, ResponseStatus.SUCCEED, payload, null, null)
        }

        fun <T> createFailedResponse(
            errorCode: Int?,
            errorMessages: ArrayList<String>?,
            headers: HashMap<String, List<String>>?
        ): ResponseHolder<T> {
            return ResponseHolder(headers, ResponseStatus.FAILED, null, errorCode, errorMessages)
        }

        fun <T> createUnexpectedError(): ResponseHolder<T> {
            return createFailedResponse(UNEXPECTED_ERROR_CODE, arrayListOf(UNEXPECTED_ERROR))
        }

        fun <T> createUnautorizeError(): ResponseHolder<T> {
            return createFailedResponse(401, arrayListOf("Unauthorized"))
        }

        fun <T> createInvalidDataError(): ResponseHolder<T> {
            return createFailedResponse(INVALID_DATA_ERROR_CODE, arrayListOf(INVALID_DATA_ERROR))
        }

        /**
         * Spreads the varargs into a list so both overloads share one check.
         */
        fun areAllResponsesSucceed(vararg responses: ResponseHolder<*>): Boolean {
            val responsesList = arrayListOf(*responses)
            return areAllResponsesSucceed(responsesList)
        }

        fun areAllResponsesSucceed(responsesList: ArrayList<ResponseHolder<*>>): Boolean {
            // True when no failed response is found, so an empty list counts as all succeeded.
            return responsesList.firstOrNull { !it.isSucceed() } == null
        }

        fun <T> getErrorResponseFromListOfResponses(vararg responses: ResponseHolder<*>): ResponseHolder<T> {
            val responsesList = arrayListOf(*responses)
            return getErrorResponseFromListOfResponses(responsesList)
        }

        /**
         * Returns the first failed response that has both a code and messages, retyped to T and
         * keeping its headers; for [success, failure(null, null), failure(2, ["invalid data"])]
         * the result is failure(2, ["invalid data"]). If none qualifies, including an empty or
         * all-success list, it falls back to the unexpected error.
         */
        fun <T> getErrorResponseFromListOfResponses(responsesList: List<ResponseHolder<*>>): ResponseHolder<T> {
            val failedResponses = responsesList.filter { !it.isSucceed() }
            failedResponses.forEach {
                if (it.errorCode != null && it.errorMessages != null) {
                    return createFailedResponse(it.errorCode, it.errorMessages, it.headers)
                }
            }
            return createUnexpectedError()
        }
    }

    fun isSucceed(): Boolean {
        return status == ResponseStatus.SUCCEED
    }

    fun isInvalidDataError(): Boolean {
        // Also requires FAILED, so a success built through the public constructor with errorCode 2
        // does not count.
        return (status == ResponseStatus.FAILED) && (errorCode == INVALID_DATA_ERROR_CODE)
    }

    override fun toString(): String {
        // Each field is JSON-encoded with a fresh Gson, so null values print as null.
        return "status: " + status +
                " payload: " + Gson().toJson(payload) +
                " error code: " + errorCode +
                " error message: " + Gson().toJson(errorMessages) +
                " headers: " + Gson().toJson(headers) + " "
    }
}
