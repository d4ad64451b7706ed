/*
 * On each login result, saves the session from the model and then navigates to the "/main/main"
 * route.
 */
package com.dralalin.modulemarilogin.ui

import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.dralalin.modulemarilogin.data.model.MariLoginResultModel
import app.login.session.SessionManager

@Suppress("UNCHECKED_CAST")
object LoginResultObserver : Observer<MariLoginResultModel> {
    override fun onChanged(model: MariLoginResultModel) {
        SessionManager.saveSession(model)
        ARouter.getInstance().build("/main/main").navigation()
    }
}
