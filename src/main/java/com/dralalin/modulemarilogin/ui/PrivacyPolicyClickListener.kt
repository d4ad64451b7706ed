/*
 * On accept, opens the "/web/web" route with web_type 0 and the privacy policy address, then
 * returns false, unlike ConsumeClickListener.
 */
package com.dralalin.modulemarilogin.ui

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import ui.touch.ViewFilter

class PrivacyPolicyClickListener : ViewFilter {
    override fun accept(view: View): Boolean {
        ARouter.getInstance().build("/web/web")
            .withInt("web_type", 0)
            .withString(
                "web_url",
                "https://www.videochat.example/about/privacypolicy.html"
            ).navigation()
        return false
    }
}
