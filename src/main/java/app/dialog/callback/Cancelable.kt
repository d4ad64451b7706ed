/*
 * Declares one Boolean query, isAvailable, for implementers to answer.
 */
package app.dialog.callback

interface Cancelable {
    fun isAvailable(): Boolean
}
