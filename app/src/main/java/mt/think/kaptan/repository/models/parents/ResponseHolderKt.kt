/*
 * Shared error codes and messages used by ResponseHolder's factories; the JVM name fixes the
 * facade class that Java callers see.
 */
@file:JvmName("ResponseHolderKt")

package mt.think.kaptan.repository.models.parents

const val INTERNET_CONNECTION_ERROR_CODE = 1
const val UNEXPECTED_ERROR_CODE = 0
const val INVALID_DATA_ERROR_CODE = 2

val UNEXPECTED_ERROR_LISTED = arrayListOf(UNEXPECTED_ERROR)

const val INVALID_DATA_ERROR = "invalid data"
const val UNEXPECTED_ERROR = "Unexpected error"
const val INTERNET_CONNECTION_ERROR = "Internet connection problem. Please, check you internet connection"
