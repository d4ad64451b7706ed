/*
 * Turns a link string into one app action by testing substrings in a fixed order: Google Play, any
 * http link, user profile, diamond recharge, VIP recharge, support chat, WhatsApp, and finally a
 * raw ARouter route. The first match wins, so an https link containing "/app/pay" opens as a web
 * page. parseLink splits the query into the params map that the Play and profile branches read ids
 * from.
 */
package app.util2

import android.text.TextUtils
import androidx.collection.ArrayMap
import app.base.ActivityStack
import app.core.device.DeviceInfo
import app.db.store.UserInfoStore
import app.util.store.DigestUtil
import app.util.store.KvStore
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 链接处理工具
 */
object LinkHandler {

    fun handleLink(url: String, type: Int) {
        // Empty links and the "#" placeholder do nothing.
        if( TextUtils.isEmpty(url) || url == "#" ) {
            return
        }
        if( url.contains("play.google.com") ) {
            // 调起google play
            val parsedLink = parseLink(url)
            // Play opens only when the link has a query; params without "id" pass a null id.
            if( (parsedLink?.params?.size ?: 0) > 0 ) {
                val activity = ActivityStack.getInstance().currentActivity()
                NetworkUtils.openGooglePlay(activity, parsedLink?.params?.get("id"))
            }
        } else if( url.contains("http") || url.contains("https") ) {
            // Types 0 and 1 open the in-app web page with session details appended; any other type
            // goes to the external browser.
            if( type == 1 || type == 0 ) {
                val sToken = KvStore.getString("sp_token", "")
                val url2 = "$url${if (url.contains("?")) "&" else "?"}token=${DigestUtil.digest(sToken)}&id=${UserInfoStore.getUserInfo()?.uid}&appChannel=mari"
                ARouter.getInstance()
                    .build("/web/web")
                    .withString("web_url", url2)
                    .navigation()
            } else {
                val activity = ActivityStack.getInstance().currentActivity()
                NetworkUtils.openInBrowser(activity, url)
            }
        } else if( url.contains("/app/user?id=") ) {
            val parsedLink = parseLink(url)
            if( (parsedLink?.params?.size ?: 0) > 0 ) {
                ARouter.getInstance()
                    .build("/details/details")
                    .withInt("base_uid", parsedLink?.params?.get("id")?.toIntOrNull() ?: 0)
                    .navigation()
            }
        } else if( url.contains("/app/pay") ) {
            // 调起钻石充值
            ARouter.getInstance()
                .build("/recharge/diamonds")
                .navigation()
        } else if( url.contains("/app/sub") ) {
            // 调起会员充值
            ARouter.getInstance()
                .build("/recharge/vip")
                .navigation()
        } else if( url.contains("/message/feedback") ) {
            // 调起客服舱
            AiHelpFeedback.showConversation()
        } else if( url.contains("/message/whatsApp") ) {
            // 调起whatsApp
            val user = UserInfoStore.getUserInfo()
            val sWhatsApp = KvStore.getString("sp_whats_app", "")
            val activity = ActivityStack.getInstance().currentActivity()
            val sb = StringBuilder()
            // The message body carries user agent, uid, nickname and VIP state, and is sent to the
            // number stored under "sp_whats_app".
            sb.append(DeviceInfo.getUserAgent()).append(" \n ID: ")
                .append(user?.uid ?: "").append("  ").append("\nName:")
                .append(user?.nickname ?: "").append(" ").append(" \nVIP: ")
                .append(user?.subsInfo?.isValid())
            NetworkUtils.sendWhatsApp(activity, sWhatsApp, sb.toString())
        } else {
            // 调起本地页面
            ARouter.getInstance()
                .build(url)
                .navigation()
        }
    }

    /**
     * 链接解析
     */
    fun parseLink(url: String?): ParsedLink? {
        val parsedLink = ParsedLink()
        // Never returns null: null or blank input gives a ParsedLink whose params stay null.
        if( url == null ) return parsedLink
        var st = 0
        var en = url.length - 1
        // 去除空格
        var signLength = 0
        var i = st
        // Trims characters at or below space from both ends: i first walks right past leading
        // blanks, then en walks left past trailing ones; e.g. "  a?b=1 " leaves i=2, en=6, value
        // "a?b=1".
        while( i <= en ) {
            val currentChar = url[if(signLength == 0) i else en]
            val empty = (currentChar <= ' ')
            if( signLength == 0 ) {
                if( !empty ) {
                    signLength = 1
                } else {
                    i ++
                }
            } else {
                if( !empty ) {
                    break
                }
                en --
            }
        }
        // For an all-blank string i ends past en, so the range is empty and value is "".
        val value = url.slice(IntRange(i, en))
        if( value == "" ) return parsedLink
        // 解析链接
        val split = value.split("\\?".toRegex())
        parsedLink.setUrl(split[0])
        if( split.size == 1 ) return parsedLink
        // 解析参数
        val split2 = split[1].split("&".toRegex())
        parsedLink.params = ArrayMap()
        for( ch in split2 ) {
            val split3 = ch.split("=".toRegex())
            // A pair without '=' maps to "", extra '=' parts are dropped and a repeated key keeps
            // its last value; e.g. "a=b=c" stores a → b.
            parsedLink.params?.put(split3[0], split3.getOrElse(1) { "" })
        }
        return parsedLink
    }

    class ParsedLink {
        var params: ArrayMap<String, String>? = null
        fun setUrl(url: String?) {}
    }
}
