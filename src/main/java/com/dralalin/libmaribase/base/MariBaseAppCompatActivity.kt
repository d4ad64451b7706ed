package com.dralalin.libmaribase.base

import androidx.appcompat.app.AppCompatActivity
import app.dialog.CommonDialog

/**
 * Base of every screen of the app.
 */
open class MariBaseAppCompatActivity : AppCompatActivity() {

    private var loadingDialog: CommonDialog? = null

    open fun isSwipeEnabled(): Boolean = false

    /** Called by screens at the end of their onPause; the base has nothing of its own to pause. */
    fun handlePause() {
    }

    fun showLoading() {
        if (loadingDialog == null) loadingDialog = CommonDialog.LoadingBuilder(this).create()
        loadingDialog?.show()
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
    }
}
