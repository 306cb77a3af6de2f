/*
 * Holds an error body made of a numeric code, an error id and a list of messages.
 */
package mt.think.kaptan.repository.models.parents

data class ErrorResponse(
    val code: Int,
    val errorId: String,
    val errors: ArrayList<String>
)
