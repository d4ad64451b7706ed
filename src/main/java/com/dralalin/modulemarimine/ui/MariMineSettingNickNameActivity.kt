/*
 * Lets the user edit their nickname with a live length counter and submit it either from the
 * toolbar's right button or the keyboard's send action. onCreate sets the length limit by locale
 * before installing the input filter, pre-fills the field from the cached user, and wires the
 * counter, clear button and editor action. submitNickname sends the change to the server and, on
 * success, updates and saves the cached user before closing the screen.
 */
package com.dralalin.modulemarimine.ui

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.util.ToastHelper
import app.util.regexNumber
import app.locale.LocaleConstants
import app.net.callback.ErrorHandlingCallback
import app.db.store.UserInfoStore
import app.util2.StatusBarHelper
import app.core.mine.R
import app.user.repository.AppRepository
import com.alibaba.android.arouter.facade.annotation.Route
import com.dralalin.libmaribase.base.MariBaseAppCompatActivity
import com.dralalin.libmaribase.data.model.MariUserInfo
import com.dralalin.libmaribase.widget.MariIToolbar
import java.util.Locale

@Route(path = "/mine/setting_nickName")
class MariMineSettingNickNameActivity: MariBaseAppCompatActivity() {
    /**
     * Default limit of 10 characters, raised to 30 for Arabic; it must be final before the filter
     * at the next step is built, because LengthFilter keeps the value it was created with.
     */
    public var maxLength = 10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mari_activity_mine_setting_nick_name)
        initToolbar()

        if (Locale.getDefault().language.equals(LocaleConstants.arabic.language)) {
            maxLength = 30
        }
        // The filter also applies to setText, so a cached nickname longer than the limit is cut
        // down when pre-filled.
        findViewById<EditText>(R.id.et_name).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))

        findViewById<AppCompatEditText>(R.id.et_name).setText(UserInfoStore.currentUser?.nickname)
        // Length is read after the filter has run, so it never exceeds maxLength; the cursor is
        // then placed at the end of the text.
        val len = findViewById<AppCompatEditText>(R.id.et_name)?.text?.length ?: 0
        findViewById<AppCompatEditText>(R.id.et_name).setSelection(len)
        // Counter shows current over maximum, for example a four-letter name under the default
        // limit reads 4/10.
        findViewById<TextView>(R.id.tvNumber).setText("${len}" + "/" + "$maxLength")
        // On send the result of submitNickname is returned, so an empty field leaves the event
        // unconsumed; every other action returns true and is swallowed.
        findViewById<AppCompatEditText>(R.id.et_name)
            .setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                   return@OnEditorActionListener submitNickname()
                }
                true
            })
        findViewById<AppCompatEditText>(R.id.et_name).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                // Runs after every edit, including the clear button's setText, so clearing resets
                // the counter to 0 over the limit.
                findViewById<TextView>(R.id.tvNumber).setText("${editable?.length ?: 0}" + "/" + "$maxLength")
            }

        })
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                findViewById<AppCompatEditText>(R.id.et_name).setText("")
            }

        })
    }

    /**
     * The toolbar's right button submits the same way as the keyboard send action.
     */
    fun initToolbar() {
        findViewById<MariIToolbar>(R.id.tl_persion_title).let {
            StatusBarHelper.setupToolbar(this, it)
            StatusBarHelper.setTransparentStatusBar(this)
        }
        findViewById<MariIToolbar>(R.id.tl_persion_title)
            .setRightClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    submitNickname()
                }
            })
    }

    /**
     * Returns true as soon as a request is sent, not when it succeeds; an empty field returns
     * false and makes no network call.
     */
    fun submitNickname(): Boolean {
        var nickname: String = findViewById<AppCompatEditText>(R.id.et_name)?.text.toString()
        var success = false
        if (nickname.isNotEmpty()) {
            showLoading()
            success = true
            // The regexNumber result is used for both the request and the cached copy, so the
            // local nickname matches what was sent.
            nickname = nickname.regexNumber()
            // Only the second argument carries a value here, so the other fields go out as empty
            // strings.
            AppRepository
                .updateUserInfo("", nickname, "", "",
                    object : ErrorHandlingCallback<MariUserInfo>() {
                        override fun onSuccess(t: MariUserInfo) {
                            ToastHelper.showToast(this@MariMineSettingNickNameActivity, this@MariMineSettingNickNameActivity.getString(R.string.mari_mine_successful))
                            // The cached user is changed in place and saved, so other screens
                            // reading UserInfoStore see the new nickname.
                            var user= UserInfoStore.currentUser
                            user?.nickname = nickname
                            user?.let {
                                UserInfoStore.saveUserInfo(it)
                            }
                            finish()
                        }

                        // Pairs with the showLoading call made before the request.
                        override fun onFinish() {
                            hideLoading()
                        }
                    })
        }
        return success
    }
}
