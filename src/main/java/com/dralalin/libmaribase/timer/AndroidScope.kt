package com.dralalin.libmaribase.timer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * A coroutine scope on the main thread; start runs a block in it.
 */
class AndroidScope : CoroutineScope by MainScope() {

    fun start(block: suspend CoroutineScope.() -> Unit): AndroidScope {
        launch(block = block)
        return this
    }
}
