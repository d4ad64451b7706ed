/*
 * Exception that carries only a message, passed to Exception.
 */
package app.core.error

class MessageException(message: String): Exception(message)
