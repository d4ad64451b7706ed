package app.coroutine

import com.dralalin.libmaribase.timer.AndroidScope
import kotlinx.coroutines.CoroutineScope as j0

fun createScope(block: suspend j0.() -> Unit): AndroidScope {
    val scope = AndroidScope()
    scope.start(block = block)
    return scope
}
