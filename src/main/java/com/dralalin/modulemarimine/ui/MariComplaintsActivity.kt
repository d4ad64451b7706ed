/*
 * Lets the user file a complaint. Tapping the create button first checks that a reason is picked
 * in the radio group, then sends the edit field's text through AppRepository.reportContent. Only
 * the onEmpty callback reacts, showing a success toast and closing the screen, while onSuccess and
 * onFinish do nothing.
 */
package com.dralalin.modulemarimine.ui

import android.os.Bundle
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dralalin.libmaribase.base.MariBaseAppCompatActivity
import com.dralalin.libmaribase.widget.MariIToolbar
import app.net.callback.ErrorHandlingCallback
import app.util.ToastHelper
import app.util2.StatusBarHelper
import app.core.mine.R
import app.user.repository.AppRepository

@Route(path = "/mine/complaints")
class MariComplaintsActivity : MariBaseAppCompatActivity()  {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mari_activity_complaints)
        val topToolBar = findViewById<MariIToolbar>(R.id.top)
        StatusBarHelper.setupToolbarStatusBar(this, topToolBar)
        StatusBarHelper.setDarkStatusBar(this)

        findViewById<TextView>(R.id.btn_create).setOnClickListener {
            val items = findViewById<RadioGroup>(R.id.rb_item)
            // checkedRadioButtonId is -1 when no button is checked, so the request is blocked and
            // a prompt toast is shown.
            if (items.checkedRadioButtonId == -1) {
                ToastHelper.showToast(this, getString(R.string.mari_mine_complaints))
                return@setOnClickListener
            }
            AppRepository.reportContent(text =
                findViewById<EditText>(R.id.searchEdit).text.toString(), observer = object :ErrorHandlingCallback<String>(){
                override fun onSuccess(body: String) { }
                override fun onFinish() { }
                override fun onEmpty() {
                    // super.onEmpty runs first, so the base callback's handling still happens
                    // before the screen finishes.
                    super.onEmpty()
                    ToastHelper.showToast(this@MariComplaintsActivity, getString(R.string.mari_mine_successful))
                    finish()
                }
            })
        }

    }
}
