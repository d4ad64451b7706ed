/*
 * Drives the login screen. It wires Facebook login, Google Sign-In and a third-party login dialog
 * to the counters and LiveData in LoginViewModel, and it passes each provider's credential back to
 * the view model. initView must run first, because it creates the Facebook callback manager and
 * the Google client that later clicks and onActivityResult rely on. Google results come back
 * through onActivityResult under REQUEST_GOOGLE_SIGN_IN, and other results go to the Facebook
 * callback manager. A login result goes to LoginResultObserver, while a status emission updates
 * the stored user and closes the screen. onDestroy signs out of both providers.
 */
package com.dralalin.modulemarilogin.ui

import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import app.locale.LocaleManager
import app.db.store.UserInfoStore
import app.util.ToastHelper
import app.base.ActivityStack
import app.base.BindingConfig
import app.util2.NetworkUtils
import app.util2.setStatusTransparent
import app.dialog.CommonDialog.LayoutBuilder
import app.login.DataBindingIds
import app.login.R.id as IdRes
import app.login.R.layout as LayoutRes
import app.login.MariAnimRes
import app.login.R.string as StringRes
import app.login.view.LoginViewModel
import app.core.AppConfig
import app.util.store.DigestUtil
import app.util.store.KvStore
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dralalin.libmaribase.base.MariBaseActivity
import com.dralalin.modulemarilogin.data.model.MariGoogleLoginModel
import java.util.Locale

/**
 * Registered with ARouter at the path "/login/login".
 */
@Route(path = "/login/login")
class MariLoginActivity : MariBaseActivity<LoginViewModel>() {
    val logTag = "LoginActivity"
    /**
     * Request code that marks Google Sign-In results in onActivityResult; results with any other
     * code go to the Facebook callback manager.
     */
    private val REQUEST_GOOGLE_SIGN_IN = 1001
    private var googleSignInClient: GoogleSignInClient? = null
    /**
     * Set in initFacebookSdk and null until then, so onActivityResult forwards nothing to Facebook
     * before initView has run.
     */
    private var callbackManager: CallbackManager? = null

    override fun getBindingConfig(): BindingConfig<LoginViewModel> {
        return BindingConfig(obtainViewModel(LoginViewModel::class.java))
    }

    override fun getLayoutId(): Int {
        return LayoutRes.mari_activity_login
    }

    override fun getBindingVariableId(): Int {
        return DataBindingIds.viewModel
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Each emission of loginCounter starts the Facebook login; the emitted value is ignored.
        viewModel?.counters?.loginCounter?.observe(this, Observer {
            loginWithFacebook()
        })
        // Each emission of registerCounter opens Google Sign-In.
        viewModel?.counters?.registerCounter?.observe(this, Observer {
            launchGoogleSignIn()
        })
        // Each emission of resetCounter opens the view model's third-party login dialog.
        viewModel?.counters?.resetCounter?.observe(this, Observer {
            startThirdPartyLogin()
        })
        viewModel?.liveData?.loginResult?.observe(this, LoginResultObserver)
        // Acts only when a current user is stored. Status 1 sets loginSystem to 3, status 2 sets
        // it to 4, and any other status leaves it unchanged. In every case the user is still
        // saved, the bind-success event is posted with 0, and the screen finishes.
        viewModel?.liveData?.status?.observe(this, Observer { status ->
            UserInfoStore.getCurrentUser()?.let { user ->
                if (1 == status) {
                    user.loginSystem = 3
                } else if (2 == status) {
                    user.loginSystem = 4
                }
                UserInfoStore.saveUserInfo(user)
                LiveEventBus.get<Int>("visiter_bind_success").post(0)
                this@MariLoginActivity.finish()
            }
        })
    }

    override fun initView() {
        ARouter.getInstance().inject(this)
        setStatusTransparent()
        // Facebook setup must come before any login request, because it creates callbackManager
        // and registers the result callback.
        initFacebookSdk()
        // Builds googleSignInClient, which launchGoogleSignIn needs, and starts fetching the FCM
        // token into deviceId.
        initGoogleAndFcm()
        setupPrivacyText()
        showPrivacyTipDialog()
        // Puts the app version, prefixed with "v ", into errorText.
        viewModel?.liveData?.errorText?.value = "v " + NetworkUtils.getVersionName(this)
        // Closes every other activity in the stack, leaving this screen as the only one.
        ActivityStack.getInstance().finishAllExcept(this)
        findViewById<ImageView>(IdRes.login_Purplehalo).startAnimation(
            AnimationUtils.loadAnimation(
                this, MariAnimRes.mari_login_animation
            )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Google results are handled here and return early, so neither callbackManager nor super
        // sees them.
        if (requestCode == REQUEST_GOOGLE_SIGN_IN) {
            handleGoogleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data))
            return
        }
        // Results from Facebook's LoginManager reach the callback registered in initFacebookSdk
        // through this call.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 处理登录结果
     */
    private fun handleGoogleSignInResult(task: Task<GoogleSignInAccount>?) {
        try {
            // getResult throws ApiException when the sign-in task failed; the catch turns that
            // into a toast showing the status code.
            val account =
                task?.getResult(ApiException::class.java)
            val googleLoginModel = MariGoogleLoginModel()
            // Only the first 32 characters of the ID token are hashed with DigestUtil and then
            // upper-cased. Locale.ROOT keeps the upper-casing the same whatever the device
            // language.
            val googleToken = account?.idToken?.substring(0, 32) ?: ""
            var gToken: String? = "";
            gToken = DigestUtil.digest(googleToken)
            gToken = gToken?.toUpperCase(Locale.ROOT)
            googleLoginModel.id = account?.id
            googleLoginModel.platform = "googlepuls"
            googleLoginModel.token = gToken
            googleLoginModel.cover = account?.photoUrl.toString()
            googleLoginModel.nickname = account?.displayName
            // Only id, platform, token, cover and nickname are filled, so gender keeps its "male"
            // default and birthday stays unset.
            viewModel?.loginWithGoogle(googleLoginModel)
        } catch (e: ApiException) {
            e.printStackTrace()
            ToastHelper.show(this, "login :" + e.statusCode)
        }
    }

    /**
     * Logs out only when an unexpired Facebook token exists, and it also clears the current token.
     */
    private fun logoutFacebookIfNeeded() {
        val token = AccessToken.getCurrentAccessToken()
        if (token != null && !token.isExpired) {
            try {
                LoginManager.getInstance().logOut()
                AccessToken.setCurrentAccessToken(null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun showPrivacyTipDialog() {
        // The flag is set to false before the dialog is shown, so later launches skip the dialog.
        if (KvStore.getBoolean("sp_show_tip_login", true)) {
            KvStore.putBoolean("sp_show_tip_login", false)
            // Tapping the privacy link runs PrivacyPolicyClickListener, and the confirm button
            // uses ConsumeClickListener.
            LayoutBuilder(this)
                .setLayoutRes(LayoutRes.mari_dialog_tip)
                .setClickListener(
                    IdRes.login_tv_privacy_agreement,
                    PrivacyPolicyClickListener()
                )
                .setClickListener(IdRes.tv_dialog_confirm, ConsumeClickListener())
                .show2()
        }
    }

    private fun initFacebookSdk() {
        // The SDK is initialized only when it isn't already, but a new callbackManager is created
        // on every call.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(applicationContext)
        }

        callbackManager = CallbackManager.Factory.create()
        if (AppConfig.isDebugEnabled()) {
            onSessionReady()
        }

        try {
            // A successful Facebook login hands the access-token string to loginWithToken.
            LoginManager.getInstance()
                .registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                    override fun onSuccess(loginResult: LoginResult) {
                        val token = loginResult.accessToken
                        val acToken = token.token
                        viewModel?.loginWithToken(acToken)
                    }

                    override fun onError(exception: FacebookException) {
                    }

                    override fun onCancel() {
                    }
                })
        } catch (exception: Exception) {
        }
    }


    private fun loginWithFacebook() {
        val token = AccessToken.getCurrentAccessToken()
        // Any unexpired current token is logged out first, so the permission request starts a new
        // login; the result comes back through onActivityResult.
        if (token != null && !token.isExpired) {
            try {
                LoginManager.getInstance().logOut()
                AccessToken.setCurrentAccessToken(null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("public_profile", "email"))
    }

    /**
     *初始化google和fcm账号
     */

    private fun initGoogleAndFcm() {
        val instance = FirebaseMessaging.getInstance()
        // The FCM token arrives asynchronously. If the task fails, deviceId is left as it was; a
        // null result is stored as an empty string.
        instance.token.addOnCompleteListener(object : OnCompleteListener<String?> {
            override fun onComplete(task: Task<String?>) {
                if (!task.isSuccessful) {
                    return
                }
                viewModel?.deviceId = task.result ?: ""
            }
        })
        val gsoBuilder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        // Requests an ID token for the server client id; handleGoogleSignInResult later reads it
        // as idToken.
        gsoBuilder.requestIdToken(getString(StringRes.mari_server_client_id))
        gsoBuilder.requestEmail()
        googleSignInClient = GoogleSignIn.getClient(this, gsoBuilder.build())
    }

    private fun launchGoogleSignIn() {
        // Uses REQUEST_GOOGLE_SIGN_IN so that onActivityResult routes the result to
        // handleGoogleSignInResult.
        startActivityForResult(googleSignInClient?.signInIntent, REQUEST_GOOGLE_SIGN_IN)
    }

    private fun setupPrivacyText() {
        val spannableString = SpannableStringBuilder()
        val tip1 = getString(StringRes.mari_login_text_privacy)
        val tip2 = getString(StringRes.mari_login_text_agreement)
        val str1 = getString(StringRes.mari_login_text_1)
        val str2 = getString(StringRes.mari_login_text_2)
        spannableString.append(str1)
        spannableString.append(tip1)
        val clickableSpan = PrivacyPolicySpan()
        // For example, with str1 of 10 chars and tip1 of 6, the privacy span covers 10..16.
        spannableString.setSpan(clickableSpan, str1.length, str1.length + tip1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val clickTerms = TermsSpan()
        spannableString.append(str2)
        spannableString.append(tip2)
        // The terms span is placed from the end of the text. With str1 of 10 chars, tip1 of 6,
        // str2 of 5 and tip2 of 8, the length is 29 and the span covers 21..29.
        spannableString.setSpan(
            clickTerms,
            spannableString.length - tip2.length,
            spannableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        findViewById<TextView>(IdRes.login_tv_privacy_agreement).movementMethod =
            LinkMovementMethod.getInstance()
        // The styled text is published through the message LiveData instead of being set on the
        // TextView here.
        viewModel?.liveData?.message?.value = spannableString

        // The login_tv_loginNumber image shows only when the locale equals Locale.US or its text
        // contains "en". For example, en_GB stays visible while fr_FR is hidden.
        if (LocaleManager.getCurrentLocale(this) != Locale.US && !LocaleManager.getCurrentLocale(
                this
            ).toString().contains(
                "en"
            )
        ) {
            findViewById<ImageView>(IdRes.login_tv_loginNumber).visibility = View.GONE
        } else {
            findViewById<ImageView>(IdRes.login_tv_loginNumber).visibility = View.VISIBLE
        }
    }

    fun onSessionReady() {
    }

    /**
     * 三方登录方法
     */
    fun startThirdPartyLogin() {
        // Passes this activity to the view model's showLoginDialog.
        viewModel?.showLoginDialog(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both providers are signed out when the screen is destroyed, so the next visit starts
        // without a cached account.
        signOutGoogle()
        logoutFacebookIfNeeded()
    }

    private fun signOutGoogle() {
        // Skips sign-out when Google reports no last signed-in account.
        if (GoogleSignIn.getLastSignedInAccount(this) == null) {
            return
        }
        try {
            // Signs out with a listener tied to this activity, then also revokes the app's access
            // for the account.
            googleSignInClient?.signOut()
                ?.addOnCompleteListener(this, VoidTaskListener)
            googleSignInClient?.revokeAccess()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun close(view: View) {
        // Finishes only this activity.
        this.finish()
    }
}
