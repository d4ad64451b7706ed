/*
 * Groups start-up calls for the key-value store, the user and chat stores, Flurry analytics,
 * AppsFlyer attribution and AIHelp support. The caller invokes each method separately. initSdk
 * must run before initAiHelp, because initAiHelp reads its keys from KvStore. AppsFlyer conversion
 * data is re-posted as JSON on a LiveEventBus channel so other components can receive it.
 */
package app.util2

import android.content.Context
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.flurry.android.FlurryAgent
import com.flurry.android.FlurryPerformance
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dralalin.libmaribase.base.MariBaseApp
import com.dralalin.libmaribase.data.model.AiHelpKey
import net.aihelp.init.AIHelpSupport
import net.aihelp.ui.listener.OnAIHelpInitializedCallback
import app.core.AppConfig
import app.db.store.ChatParamsStore
import app.db.store.UserInfoStore
import app.util.jsonOrDefault
import app.util.store.GsonUtils
import app.util.store.KvStore

/**
 * SDK初始化工具类
 *
 * 功能：
 * - 统一管理应用中各种第三方SDK的初始化
 * - 提供AiHelp、AppsFlyer、统计等SDK的初始化方法
 * - 支持模块化的服务初始化
 * - 简化应用启动时的配置代码
 *
 */
object SdkInitializer {

    val instance get() = this

    /**
     * 初始化SDK
     *
     * @param context Application上下文
     */
    fun initSdk(context: Context) {
        // This must run before anything reads KvStore, such as initAiHelp.
        KvStore.init(context)
    }

    /**
     * 初始化模块
     *
     * @param context 上下文
     */
    fun initModules(context: Context) {
        UserInfoStore.initStore(context)
        ChatParamsStore.initStore(context)
    }

    /**
     * 初始化统计
     *
     * @param context 上下文
     */
    fun initAnalytics(context: Context) {
        // Flurry is set to capture uncaught exceptions, count background sessions and record all
        // performance metrics, and debug builds also get detailed logging.
        val builder = FlurryAgent.Builder()
        builder.withCaptureUncaughtExceptions(true)
        builder.withIncludeBackgroundSessionsInMetrics(true)
        builder.withPerformanceMetrics(FlurryPerformance.ALL)
        // 调试模式下输出更详细的日志
        if (AppConfig.isDebugEnabled()) {
            // The value 2 matches android.util.Log.VERBOSE.
            builder.withLogLevel(2)
            builder.withLogEnabled(true)
        }
        builder.build(context, "ANALYTICS_API_KEY")
    }

    /**
     * 初始化 AppsFlyer
     */
    fun initAppsFlyer(context: Context, appsFlyerId: String) {
        // init registers the conversion listener with the given id, so it must be called before
        // startTracking.
        AppsFlyerLib.getInstance().init(appsFlyerId, AppsFlyerListener(), context)
        AppsFlyerLib.getInstance().startTracking(context)
    }

    /**
     * AppsFlyer 转化监听器
     */
    class AppsFlyerListener : AppsFlyerConversionListener {
        override fun onConversionDataSuccess(conversionData: Map<String, Any>) {
            conversionData.also {
                // The whole conversion map is serialized to JSON and posted on the
                // apps_flyer_conversion_data channel, where subscribers receive it as a String.
                LiveEventBus.get<String>("apps_flyer_conversion_data")
                    .post(it.jsonOrDefault())
                for (attrName in it.keys) {
                    val message = "attribute: $attrName = ${it[attrName]}"
                }
            }
        }

        override fun onConversionDataFail(errorMessage: String) {
            val message = "error getting conversion data: $errorMessage"
        }

        override fun onAppOpenAttribution(conversionData: MutableMap<String, String>) {
            conversionData.also {
                for (attrName in it.keys) {
                    val message = "attribute: $attrName = ${it[attrName]}"
                }
            }
        }

        override fun onAttributionFailure(errorMessage: String) {
            val message = "error onAttributionFailure : $errorMessage"
        }
    }

    /**
     * AiHelp
     */
    fun initAiHelp() {
        // When AiHelpFeedback reports the feature off, the method returns before reading anything.
        // Otherwise the stored key JSON must parse into an AiHelpKey, because a null result throws
        // at the !!.
        if (!AiHelpFeedback.isAiHelpEnabled()) {
            return
        }
        // 获取AiHelpKey实例
        val aiHelpKey = GsonUtils.fromJson(
            KvStore.getString("sp_aihelp_key"),
            AiHelpKey::class.java
        )

        // 获取application实例
        val application = MariBaseApp.getInstance()

        // 初始化AIHelpSupport
        AIHelpSupport.init(
            application,
            aiHelpKey!!.appKey,
            aiHelpKey.domain,
            aiHelpKey.appID
        )
        AIHelpSupport.setOnAIHelpInitializedCallback(object : OnAIHelpInitializedCallback {
            override fun onAIHelpInitialized() {
            }
        })

    }

    /**
     * 空函数，不做任何初始化
     */
    fun initNoop() {
        // 空函数，不做任何初始化操作
    }
}
