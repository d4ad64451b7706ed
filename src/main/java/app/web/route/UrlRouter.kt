/*
 * Intercepts a WebView navigation and turns custom URLs into ARouter page jumps. A URL containing
 * "spring" is split on "=" and routed by its part count to a user details page, a video call or a
 * chat, with tracking calls. One containing "wind" is routed by its query text to the VIP or
 * diamond purchase pages. Any other URL is loaded back into the same WebView, and the result is
 * always true.
 */
package app.web.route

import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.util.jsonOrDefault
import app.util2.EventTracker
import app.util2.PageType
import com.alibaba.android.arouter.launcher.ARouter
import com.dralalin.libmaribase.data.model.MariRobotInfoModel

object UrlRouter {

    fun handleUrl(view: WebView, request: WebResourceRequest): Boolean {
        val url: String
        // Before Lollipop, the request's own toString is used as the URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            url = request.url.toString()
        } else {
            url = request.toString()
        }

        if (url.contains("spring")) {
            //包含spring 为 跳转url
            var data = url.split("=")
            // Two parts, for example spring=42, open the details page for uid 42; a non-numeric
            // uid returns true without navigating.
            if (data.size == 2) {
                //跳转个人详情 spring=xxx   xxx 为uid
                ARouter.getInstance().build("/details/details")
                    .withInt("base_uid", data[1].toIntOrNull() ?: return true).navigation()

            } else if (data.size == 3) {
                //spring=xxx=tomsgGift 跳转聊天 以及挑起发送礼物弹窗

                //spring=xxx=tomsg 跳转聊天
                //spring=xxx=tocall
                var uid = data[1].toIntOrNull() ?: return true
                // Three parts, for example spring=42=tomsg, choose a call, a chat, or a chat with
                // the gift dialog by the last part; any other action does nothing.
                when (data[2]) {
                    "tocall" -> {
                        ARouter.getInstance().build("/video/call")
                            .withInt("callUid", uid)
                            .withInt("isCall", 1)
                            .withString(
                                "base_robot_point",
                                MariRobotInfoModel(uid, PageType.MESSAGE.name).jsonOrDefault()
                            )
                            .navigation()
                        EventTracker.instance.reportVideoCall("4")
                    }
                    "tomsg" -> {
                        ARouter.getInstance().build("/message/messageChat")
                            .withInt("uid", uid)
                            .navigation()
                        EventTracker.instance.reportTextChat("2")
                    }
                    "tomsgGift" -> {
                        ARouter.getInstance().build("/message/messageChat")
                            .withInt("uid", uid)
                            .withInt("MESSAGE_OPEN_GIFT", 1)
                            .navigation()
                        EventTracker.instance.reportTextChat("2")
                    }
                }
            }
        } else if (url.contains("wind")) {
            // wind?vip  会员
            // wind?recharge 钻石
            var path = url.split("?").getOrNull(1)

            // This is the text after the first question mark, so wind?vip gives vip; with no
            // question mark it is null and nothing opens.
            when (path) {
                "vip" -> {
                    //vip购买
                    ARouter.getInstance().build("/recharge/vip").navigation()
                }
                "recharge" -> {
                    //钻石购买
                    ARouter.getInstance().build("/recharge/diamonds").navigation()
                }
            }
        } else {
            view.loadUrl(url)
        }

        return true
    }
}
