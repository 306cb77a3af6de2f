/*
 * Wraps Retrofit calls so callers receive a ResponseHolder instead of an exception.
 * performWithErrorHandling first checks connectivity through isConnectedToInternet, then runs the
 * call. It turns success into a succeeded holder, and HTTP errors or thrown exceptions into failed
 * holders with codes.
 */
package mt.think.kaptan.utils

import android.content.Context
import android.net.ConnectivityManager

import com.google.gson.Gson

import java.util.ArrayList
import java.util.HashMap

import mt.think.kaptan.repository.models.parents.ErrorResponse
import mt.think.kaptan.repository.models.parents.INTERNET_CONNECTION_ERROR
import mt.think.kaptan.repository.models.parents.INTERNET_CONNECTION_ERROR_CODE
import mt.think.kaptan.repository.models.parents.ResponseHolder
import mt.think.kaptan.repository.models.parents.UNEXPECTED_ERROR
import mt.think.kaptan.repository.models.parents.UNEXPECTED_ERROR_CODE

import retrofit2.Response

/**
 * A null context makes the cast to ConnectivityManager throw; that is caught and reported as
 * offline, as is a missing active network.
 */
fun isConnectedToInternet(context: Context?): Boolean {
    return try {
        val connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.activeNetworkInfo?.isConnected == true
    } catch (e: Exception) {
        false
    }
}

suspend fun <T> performWithErrorHandling(
    context: Context,
    apiCall: suspend () -> Response<*>,
): ResponseHolder<T> {
    val result: Response<*>
    try {
        // When offline the call is never made, and the result carries the connection error code.
        result = if (isConnectedToInternet(context)) {
            apiCall.invoke()
        } else {
            return ResponseHolder.createFailedResponse(
                INTERNET_CONNECTION_ERROR_CODE,
                arrayListOf(INTERNET_CONNECTION_ERROR),
                null
            )
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return ResponseHolder.createFailedResponse(UNEXPECTED_ERROR_CODE, arrayListOf(UNEXPECTED_ERROR), null)
    }
    return try {
        when {
            // Because of erasure the body cast to T is unchecked, so a wrong type only fails where
            // the caller uses it. A missing error body makes !! throw, which the catch below
            // reports as an unexpected error.
            result.isSuccessful -> ResponseHolder.createSucceedResponse(result.body() as T,
                HashMap(result.headers()
                    .toMultimap()))
            else -> ResponseHolder.createFailedResponse(result.code(),
                arrayListOf(result.errorBody()?.string()!!),
                HashMap(result.headers()
                    .toMultimap()))
        }
    } catch (e: Exception) {
        e.printStackTrace()
        ResponseHolder.createFailedResponse(UNEXPECTED_ERROR_CODE, arrayListOf(UNEXPECTED_ERROR), null)
    }
}

fun getErrorMessageFromBodyJsonString(jsonString: String): ArrayList<String> {
    // Malformed JSON makes Gson throw. This is not called from performWithErrorHandling, whose
    // failed holders carry the raw error body string.
    return Gson().fromJson(jsonString, ErrorResponse::class.java).errors
}
