/*
 * Tapping this span opens the "/web/web" route with web_type 0 and the privacy policy address.
 */
package com.dralalin.modulemarilogin.ui

import android.text.style.ClickableSpan
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

class PrivacyPolicySpan : ClickableSpan() {
    override fun onClick(widget: View) {
        ARouter.getInstance().build("/web/web")
            .withInt("web_type", 0)
            .withString(
                "web_url",
                "https://www.videochat.example/about/privacypolicy.html"
            ).navigation()
    }
}
