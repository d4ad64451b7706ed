/*
 * Creates an AndroidScope, starts the suspend block in it, and returns the running scope.
 */
package app.coroutine

import com.dralalin.libmaribase.timer.AndroidScope
import kotlinx.coroutines.CoroutineScope

fun createScope(block: suspend CoroutineScope.() -> Unit): AndroidScope {
    val scope = AndroidScope()
    scope.start(block = block)
    return scope
}
