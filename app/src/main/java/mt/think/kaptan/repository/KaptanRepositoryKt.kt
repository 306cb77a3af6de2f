/*
 * Root URL that KaptanRepository hands to its base class for its API requests.
 */
package mt.think.kaptan.repository

const val KAPTAN_BASE_URL = "https://api.example:8080/kaptan-api/"
