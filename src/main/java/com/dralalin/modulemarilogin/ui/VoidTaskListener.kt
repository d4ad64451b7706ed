/*
 * Completion listener that ignores the result; signOutGoogle attaches it to the Google sign-out.
 */
package com.dralalin.modulemarilogin.ui

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

@Suppress("UNCHECKED_CAST")
object VoidTaskListener : OnCompleteListener<Void> {
    override fun onComplete(it: Task<Void>) {
    }
}
