/*
 * Drives a login dialog for name/password sign-in and registration, and starts token-based and
 * Google logins. showLoginDialog inflates the dialog and wires its close button. It then calls
 * bindLoginViews, which attaches validation and request handlers to a login panel and a
 * registration panel that swap visibility inside the same view. A successful name login is posted
 * to liveData.loginResult, and the token and Google paths also hand that holder to the repository.
 * Registration instead refills the login fields and returns to the login panel. The token and
 * Google paths share lastRequestTime, so a call within minInterval of the previous one, through
 * either path, is dropped.
 */
package app.login.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.dialog.InflatedDialog
import app.login.R
import app.login.repository.LoginRepository
import app.net.callback.ErrorHandlingCallback
import app.net.callback2.BaseResponse
import app.util.store.KvStore
import app.util2.DateUtils
import app.util2.EventTracker
import com.dralalin.modulemarilogin.data.model.MariGoogleLoginModel
import com.dralalin.modulemarilogin.data.model.MariLoginResultModel
import app.livedata.ObservableValue
import retrofit2.Call as ApiCall

/**
 * Holds the dialog handlers and request state; the inner helper classes below are created on first
 * access through the lazy fields further down.
 */
class LoginViewModel : BaseViewModel() {

    // ── live data ──────────────────────────────────────────────────────────

    inner class LoginLiveData {
        /**
         * message, errorText and loginResult are created on first access, while status is created
         * together with the holder instance.
         */
        val message    by lazy { MutableLiveData<SpannableStringBuilder>() }
        val errorText  by lazy { MutableLiveData<String>() }
        val status          = MutableLiveData<Int>()
        /**
         * Written with postValue by the name/password login callback, and passed to the repository
         * by the token and Google login paths.
         */
        val loginResult     by lazy { MutableLiveData<MariLoginResultModel>() }
    }

    // ── counters ───────────────────────────────────────────────────────────

    inner class LoginCounters {
        /**
         * Each counter is created on first access; the triggers below are the only writers shown.
         */
        val loginCounter    by lazy { ObservableValue<Int>() }
        val registerCounter by lazy { ObservableValue<Int>() }
        val resetCounter    by lazy { ObservableValue<Int>() }
    }

    /**
     * Inner class so each lambda can reach the outer counters; invoking one forces that counter's
     * lazy creation and sets its value to 1.
     */
    inner class ResultTriggers {
        val firstCounterTrigger  = { counters.loginCounter.value = 1 }
        val secondCounterTrigger = { counters.registerCounter.value = 1 }
        val thirdCounterTrigger  = { counters.resetCounter.value = 1 }
    }

    // ── fields ─────────────────────────────────────────────────────────────

    var lastRequestTime: Long = 0
    /** 随登录请求一起上报 */
    var deviceId: String = ""

    /**
     * repository, liveData, counters and triggers are each built once, on first use, and then
     * shared by every handler bound below.
     */
    val repository  by lazy { LoginRepository() }
    val liveData   by lazy { LoginLiveData() }
    val counters   by lazy { LoginCounters() }
    val triggers   by lazy { ResultTriggers() }

    /**
     * Throttle window, compared against differences of DateUtils.instance.now() by both
     * loginWithToken and loginWithGoogle.
     */
    val minInterval: Int = 500

    // ── WhatsApp ───────────────────────────────────────────────────────────

    fun openWhatsApp(cxt: Context, number: String?, text: String?) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        // String.format inserts number and text as given, and a null argument appears as the text
        // null in the link; the help button passes a non-empty number and an empty text.
        val uri = Uri.parse(String.format("https://wa.me/%s?text=%s", number, text))
        intent.data = uri
        cxt.startActivity(intent)
    }

    // ── dialog ─────────────────────────────────────────────────────────────

    fun showLoginDialog(activity: Activity) {
        // The dialog is created and shown in one step and no reference to it is kept, so the close
        // button's DismissClickListener is the way shown here to close it.
        InflatedDialog(R.layout.mari_login, object : InflatedDialog.ViewInflatedListener {
            override fun onViewInflated(view: View, loginDialog: InflatedDialog) {

                // 关闭按钮
                view.findViewById<ImageView>(R.id.loginNumber_close)
                    .setOnClickListener(DismissClickListener(loginDialog))

                // Runs after the close button is wired, on the freshly inflated view, so every
                // lookup in bindLoginViews resolves against this dialog's layout.
                bindLoginViews(activity, view)
            }
        }, activity).show()
    }

    // ── login actions ──────────────────────────────────────────────────────

    fun loginWithToken(accessToken: String) {
        // Throttle example with minInterval 500: a call at 1000 proceeds and stores 1000; a call
        // at 1300 gives 300 and returns silently; a call at 1500 gives 500, which is not below the
        // limit, so it proceeds. lastRequestTime starts at 0 and is shared with loginWithGoogle.
        val now = DateUtils.instance.now()
        if (now - lastRequestTime < minInterval) return
        // Stored before the request is sent, so the window counts from the attempt, not from its
        // result.
        lastRequestTime = now
        EventTracker.instance.reportLogin("1")
        // boolEvent comes from BaseViewModel; it is set to true here and then passed to the
        // repository together with the result holder.
        boolEvent.value = true
        repository.loginFacebook(boolEvent, liveData.loginResult, deviceId, accessToken)
    }

    /**
     * Same throttle and shared lastRequestTime as loginWithToken, so a Google call right after a
     * token call is also dropped.
     */
    fun loginWithGoogle(model: MariGoogleLoginModel) {
        val now = DateUtils.instance.now()
        if (now - lastRequestTime < minInterval) return
        lastRequestTime = now
        // Reports 2, where loginWithToken reports 1.
        EventTracker.instance.reportLogin("2")
        boolEvent.value = true
        repository.register(boolEvent, liveData.loginResult, deviceId, model)
    }

    // ── bind dialog views ──────────────────────────────────────────────────

    fun bindLoginViews(activity: Activity, view: View) {

        // ── 账户登录 ──
        val login        = view.findViewById<LinearLayout>(R.id.login)
        // login and dafter are the two panels; every toggle below shows one of them and hides the
        // other.
        val dafter       = view.findViewById<LinearLayout>(R.id.daftar)
        val loginNumber  = view.findViewById<EditText>(R.id.loginNumber)
        val loginPas     = view.findViewById<EditText>(R.id.loginPas)
        val bgLogin      = view.findViewById<TextView>(R.id.bg_login)
        val bgDafter     = view.findViewById<TextView>(R.id.bg_dafter)
        val loginCS      = view.findViewById<TextView>(R.id.loginCS)

        // ── 账户注册 ──
        val dafterLogin    = view.findViewById<TextView>(R.id.dafter_login)
        val dafterNumber   = view.findViewById<EditText>(R.id.daftar_number)
        val dafterPas      = view.findViewById<EditText>(R.id.daftar_pas)
        val dafterPasAg    = view.findViewById<EditText>(R.id.daftar_pas2)
        val daftarLoginAg  = view.findViewById<TextView>(R.id.daftar_login_Ag)
        val res            = activity.resources

        // 登录按钮
        bgLogin.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Hides the keyboard for both fields with flag 0 before any check runs, so it
                // closes even when validation fails.
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(loginNumber.windowToken, 0)
                imm.hideSoftInputFromWindow(loginPas.windowToken, 0)

                // Checks run in order and stop at the first failure, each with its own toast;
                // lengths count raw characters, spaces included.
                if (loginNumber.text.toString().length == 0) {
                    Toast.makeText(activity, res.getString(R.string.mari_loginName), Toast.LENGTH_SHORT).show()
                    return
                }
                // Accepted name length is 6 to 21 inclusive: 5 or 22 characters are rejected,
                // while 6 and 21 pass.
                if (loginNumber.text.toString().length < 6 || loginNumber.text.toString().length > 21) {
                    Toast.makeText(activity, res.getString(R.string.mari_loginNamelength), Toast.LENGTH_SHORT).show()
                    return
                }
                if (loginPas.text.toString().length == 0) {
                    Toast.makeText(activity, res.getString(R.string.mari_loginPas), Toast.LENGTH_SHORT).show()
                    return
                }
                // The password has a minimum of 6 characters and no upper bound.
                if (loginPas.text.toString().length < 6) {
                    Toast.makeText(activity, res.getString(R.string.mari_loginPaslength), Toast.LENGTH_SHORT).show()
                    return
                }
                val nameStr = loginNumber.text.toString()
                // Whitespace-only input passes the length checks above, for example six spaces,
                // and is stopped here without a toast.
                if (nameStr.trim().length <= 0) return
                val pasStr = loginPas.text.toString()
                if (pasStr.trim().length <= 0) return
                // The first argument is 1 for this login button and 0 for the registration
                // confirm; the field texts are read again here.
                repository.loginByName(1, loginPas.text.toString(), loginNumber.text.toString(),
            object : ErrorHandlingCallback<MariLoginResultModel>() {
                    override fun onSuccess(body: MariLoginResultModel) {
                        // postValue delivers the body to observers of loginResult even when this
                        // callback runs off the main thread.
                        liveData.loginResult.postValue(body)
                    }
                    override fun onFailure(call: ApiCall<BaseResponse<MariLoginResultModel>>, t: Throwable) {
                        // t.message.toString() shows the word null when the throwable carries no
                        // message.
                        Toast.makeText(activity, t.message.toString(), Toast.LENGTH_SHORT).show()
                    }
                    override fun onFinish() {}
                })
            }
        })

        // 注册按钮
        bgDafter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Switches to the registration panel; the login fields keep their text.
                login.visibility  = View.GONE
                dafter.visibility = View.VISIBLE
            }
        })

        // 帮助按钮
        loginCS.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The number is read from KvStore on each click, so a value stored after the
                // dialog opened is picked up.
                val whatsapp = KvStore.getString("sp_whats_app")
                // An empty stored value makes the click do nothing.
                if (whatsapp.length > 0) {
                    openWhatsApp(activity, whatsapp, "")
                }
            }
        })
        // 返回登录页
        dafterLogin.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                login.visibility  = View.VISIBLE
                dafter.visibility = View.GONE
            }
        })

        // 确认注册
        daftarLoginAg.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Hides the keyboard for all three registration fields before validating.
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(dafterNumber.windowToken, 0)
                imm.hideSoftInputFromWindow(dafterPas.windowToken, 0)
                imm.hideSoftInputFromWindow(dafterPasAg.windowToken, 0)

                // Values are read once, and the checks and the request below use these copies,
                // unlike the login handler, which reads the fields again.
                val num      = dafterNumber.text.toString()
                val pas      = dafterPas.text.toString()
                val agPas    = dafterPasAg.text.toString()

                if (num.length == 0) {
                    Toast.makeText(activity, res.getString(R.string.mari_dafterName), Toast.LENGTH_SHORT).show()
                    return
                }
                if (num.length < 6 || num.length > 21) {
                    Toast.makeText(activity, res.getString(R.string.mari_dafterNamelength), Toast.LENGTH_SHORT).show()
                    return
                }
                if (pas.length == 0) {
                    Toast.makeText(activity, res.getString(R.string.mari_dafterPas), Toast.LENGTH_SHORT).show()
                    return
                }
                if (pas.length < 6) {
                    Toast.makeText(activity, res.getString(R.string.mari_dafterPaslength), Toast.LENGTH_SHORT).show()
                    return
                }
                // Emptiness of the confirmation is checked before comparison, so an empty
                // confirmation gets its own message rather than the mismatch one.
                if (agPas.length == 0) {
                    Toast.makeText(activity, res.getString(R.string.mari_dafterAG), Toast.LENGTH_SHORT).show()
                    return
                }
                // The comparison is exact, so a trailing space in only one field makes the
                // passwords differ.
                if (pas != agPas) {
                    Toast.makeText(activity, res.getString(R.string.mari_dafterAGlength), Toast.LENGTH_SHORT).show()
                    return
                }
                if (num.length <= 0 || pas.length <= 0 || pas != agPas) return

                // Sends the confirmation password, which equals pas at this point, with 0 as the
                // first argument.
                repository.loginByName(0, agPas, num,
                    object : ErrorHandlingCallback<MariLoginResultModel>() {
                    // Registration does not post to loginResult; it fills the login panel with the
                    // new name and password and switches to it, so a further tap on the login
                    // button performs the login.
                    override fun onSuccess(body: MariLoginResultModel) {
                        // 注册成功，自动回填登录页
                        loginNumber.setText(num)
                        loginPas.setText(agPas)
                        login.visibility  = View.VISIBLE
                        dafter.visibility = View.GONE
                    }
                    // On failure the registration panel stays open with its input intact, and only
                    // the throwable's message is shown.
                    override fun onFailure(call: ApiCall<BaseResponse<MariLoginResultModel>>, t: Throwable) {
                        Toast.makeText(activity, t.message.toString(), Toast.LENGTH_SHORT).show()
                    }
                    override fun onFinish() {}
                })
            }
        })
    }
}
