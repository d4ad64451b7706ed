/*
 * Runs a plain, non-suspending lambda in a new coroutine scope on the main or IO dispatcher and
 * returns the Job so callers can cancel it.
 */
package app.util2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun launchOnMain(run: () -> Unit) : Job{
    return  CoroutineScope(Dispatchers.Main).launch {
        run()
    }
}

fun launchOnIo(run: () -> Unit) : Job{
    return  CoroutineScope(Dispatchers.IO).launch {
        run()
    }
};
