/*
 * Runs the startup sequence: it asks for camera and microphone permissions, then fetches the
 * remote app config, stores its values in the key-value store, starts the Facebook, analytics and
 * AppsFlyer SDKs and finally routes to the main or login screen. A failed config request falls
 * back to keys cached by an earlier success. If any of the three is missing, it retries through a
 * delayed LiveEventBus event that onCreate observes, so each retry re-enters requestConfig.
 * Navigation happens only inside the Facebook initialise callback, so this screen stays until that
 * SDK reports ready.
 */
package com.dralalin.modulemarisplash

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer

import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dralalin.libmaribase.base.MariBaseApp
import com.dralalin.libmaribase.base.MariBaseAppCompatActivity
import com.dralalin.libmaribase.data.model.MariConfig

import app.account.AccountManager
import app.main.base.api.ApiRepository as MariApiRepository
import app.locale.LocaleManager
import app.net.callback.ErrorHandlingCallback
import app.net.callback2.BaseResponse
import app.util.store.KvStore
import app.util2.NetworkUtils
import app.util2.SdkInitializer
import com.dralalin.marilive.R.id as SplashIds
import com.dralalin.marilive.R.layout as SplashLayouts
import com.dralalin.marilive.R.string as SplashStrings
import com.permissionx.guolindev.PermissionX
import com.facebook.FacebookSdk as SocialSdk
import core.social.analytics.AdVertisementAnalyticsSdkImp
import core.social.analytics.internal.GoogleAnalyticImpl
import core.social.analytics.internal.HybridCrashlyticsHandler
import retrofit2.Call as ApiCall

class MariSplashActivity : MariBaseAppCompatActivity() {

    /**
     * Number of config retries so far; it is only ever incremented, so each retry waits longer
     * than the last.
     */
    private var retryCount = 0
    /**
     * Request code checked in onActivityResult to restart the permission flow.
     */
    private val permissionRequestCode = 1
    private val configEventKey = "RE_REQUEST____CONFIG"
    private val configPresenter by lazy { MariApiRepository() }

    /**
     * 发起配置请求
     */
    private fun requestConfig() {
        configPresenter.fetchAppConfig(object : ErrorHandlingCallback<MariConfig>() {
            override fun onFailure(call: ApiCall<BaseResponse<MariConfig>>, t: Throwable) {
                super.onFailure(call, t)
                // 请求失败时尝试从本地读取缓存
                val appsFlyerKey = KvStore.getString("sp_appsflyer_key", "")
                val facebookKey = KvStore.getString("SP_FACEBOOK_KEY", "")
                val rongCloudKey = KvStore.getString("SP_RONG_CLOUD_KEY", "")
                // All three keys must be cached; a single empty key is enough to retry instead of
                // initialising.
                if (appsFlyerKey.isNotEmpty() && facebookKey.isNotEmpty() && rongCloudKey.isNotEmpty()) {
                    initSdks(facebookKey, rongCloudKey, appsFlyerKey)
                } else {
                    //没有保存到key 重试
                    scheduleRetry()
                }
            }

            override fun onFinish() {
            }

            override fun onSuccess(body: MariConfig) {
                // config may be null; the string values are then stored as "" or null and the
                // message charge defaults to 1.
                val config = body.config
                KvStore.putString("SP_AGORA_APP_ID", config?.agoraAppId ?: "")
                KvStore.putString("sp_whats_app", config?.whatsapp)
                KvStore.putString("sp_aihelp_key", config?.aiHelp)
                KvStore.putInt("sp_is_ai_help_show", config?.aiHelpisShow ?: 0)
                KvStore.putString("sp_service_email", config?.email)
                // This key and the Facebook and RongCloud keys below are the ones onFailure reads
                // back, so a later failed request can still start the SDKs.
                KvStore.putString("sp_appsflyer_key", config?.appsFlyerKey ?: "")

                KvStore.putString("SP_FACEBOOK_KEY", config?.facebook_app_id ?: "")
                KvStore.putString("SP_RONG_CLOUD_KEY", config?.rongLibFig ?: "")
                KvStore.putString("sp_UPDETE_SCALE_key", config?.scale ?: "")
                KvStore.putInt("sp_send_message_charge", config?.snedMessageCharge ?: 1)
                KvStore.putString("sp_TABBAR_CONFIG_RANK_key", config?.tabbarConfig_rank_h5)
                KvStore.putString("sp_TABBAR_CONFIG_GAME_key", config?.tabbarConfig_game_h5)
                //保存的key 初始化sdk
                initSdks(config?.facebook_app_id, config?.rongLibFig, config?.appsFlyerKey)
            }
        })
    }

    private fun navigateNext() {
        LocaleManager.isSupportedLocaleInContext(this)
        // Throws if getSessionControl() returns null.
        if (AccountManager.getInstance().getSessionControl()!!.isLoggedIn()){
            // The session's login state decides between the main and login routes.
            ARouter.getInstance().build("/main/main").navigation()
        }else{
            ARouter.getInstance().build("/login/login").navigation()
        }

    }

    /**
     * 初始化 Facebook 和 AppsFlyer SDK
     */
    private fun initSdks(facebookKey: String?, rongCloudKey: String?, config: String?) {
        SocialSdk.setApplicationId(facebookKey)
        // navigateNext runs from this callback, so the next screen opens only after the SDK
        // reports it is initialised, with analytics started just before.
        SocialSdk.sdkInitialize(MariBaseApp.getApplication(), object : SocialSdk.InitializeCallback {
            override fun onInitialized() {
                //初始化分析sdk
                initAnalyticsSdk()
                // 初始化完成后再执行跳转
                navigateNext()
            }
        })
        // AppsFlyer is skipped when no key is passed, while Facebook initialisation always runs.
        if (config != null) {
            SdkInitializer.initAppsFlyer(MariBaseApp.getApplication(), config)
        }
    }

    /**
     * 请求权限
     */
    private fun requestPermissions() {
        val permissionRequest = PermissionX.init(this).permissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
        // Shows the rationale dialog for denied permissions that can still be requested.
        permissionRequest.onExplainRequestReason { scope, deniedList ->
            val message = getString(SplashStrings.mari_permission_tips)
            scope.showRequestReasonDialog(deniedList, message, "确定", "取消")
        }
        // Handles permissions denied for good by offering the settings screen, listing each denied
        // permission on its own line.
        permissionRequest.onForwardToSettings { scope, deniedList ->
            val message = getString(SplashStrings.mari_message_permission_always_failed, TextUtils.join("\n", deniedList))
            scope.showForwardToSettingsDialog(deniedList, message, getString(SplashStrings.mari_setting))
        }
        permissionRequest.request { allGranted, _, deniedList ->
            if (allGranted) {
                requestConfig()
            } else {
                // A denial restarts the whole request at once, so the flow does not move on to the
                // config until both permissions are granted.
                requestPermissions()
                Toast.makeText(this@MariSplashActivity, getString(SplashStrings.mari_permission_no_agree) + deniedList, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 安排重试机制
     */
    private fun scheduleRetry() {
        retryCount++
        val delayTime = retryCount  * 5 *1000L
        // The delay grows linearly with retryCount: 5000 ms on the first retry, 10000 ms on the
        // second, 15000 ms on the third. The posted value is ignored; the observer in onCreate
        // just calls requestConfig.
        LiveEventBus.get<Any>(configEventKey).postDelay(1, delayTime.toLong())
    }


    /**
     * 初始化分析sdk
     */
    private fun initAnalyticsSdk() {
        //初始化分析Sdk
        AdVertisementAnalyticsSdkImp.setGaId(SocialSdk.getApplicationContext() as Application)
        HybridCrashlyticsHandler.getInstance()
        // Analytics is built from the Facebook SDK's application context and id, so it relies on
        // initSdks having set them.
        GoogleAnalyticImpl(SocialSdk.getApplicationContext() as Application, SocialSdk.getApplicationId()).createFireBaseAnalytics()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning with this request code restarts the permission request.
        if (requestCode == permissionRequestCode) {
            requestPermissions()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(SplashLayouts.mari_activity_splash)
        findViewById<TextView>(SplashIds.tv_version).text = "v " + NetworkUtils.getVersionName(this)
        // Registered with this activity as lifecycle owner, so delayed retry events are tied to
        // the splash screen's lifecycle.
        LiveEventBus.get<Any>(configEventKey).observe(this, Observer<Any> { requestConfig() })
        // 启动时请求所需权限
        requestPermissions()
    }
}
