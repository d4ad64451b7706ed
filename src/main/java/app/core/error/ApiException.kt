/*
 * Exception carrying a numeric code alongside its message.
 */
package app.core.error

class ApiException(
    val code: Int,
    message: String
) : Exception(message)
