/*
 * Click listener that opens the privacy policy page in the shared web screen by route, passing a
 * web type and the page URL.
 */
package com.dralalin.modulemarimine.ui

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

object PrivacyPolicyClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        ARouter.getInstance().build("/web/web")
            .withInt("web_type", 0)
            .withString(
                "web_url",
                "https://www.company.example/about/privacypolicy.html"
            ).navigation()
    }
}
