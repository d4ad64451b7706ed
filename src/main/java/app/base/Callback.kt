/*
 * Declares one no-argument action for a caller to invoke.
 */
package app.base

interface Callback {
    fun onAction()
}
