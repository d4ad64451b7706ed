/*
 * Settings screen bound to a SettingViewModel that links its rows to the privacy and terms pages,
 * an in-app rating prompt, a store listing and a logout confirmation. initView calls the base
 * implementation first, then styles the toolbar and attaches click listeners by view ID. onLogout
 * builds a two-button dialog that hands each choice to CancelLogoutAction or ConfirmLogoutAction,
 * so the logout steps run only after the user confirms.
 */
package com.dralalin.modulemarimine.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import app.base.BindingConfig
import app.db.store.UserInfoStore
import app.util2.RatingPrompt
import app.util2.StatusBarHelper
import mine.databinding.BR
import app.core.mine.R
import app.introduction.viewmodel.SettingViewModel
import app.dialog.CommonDialog.CommonBuilder
import com.alibaba.android.arouter.facade.annotation.Route
import com.dralalin.libmaribase.base.MariBaseActivity
import com.dralalin.libmaribase.widget.MariIToolbar

/**
 * The ARouter path lets other modules open this screen by route string instead of by class.
 */
@Route(path = "/mine/setting")
class MariMineSettingActivity: MariBaseActivity<SettingViewModel>() {
    override fun getBindingConfig(): BindingConfig<SettingViewModel> {
        return BindingConfig(obtainViewModel(SettingViewModel::class.java))
    }
    override fun getLayoutId(): Int {
        return R.layout.mari_activity_person_setting
    }
    override fun getBindingVariableId(): Int {
        return BR.viewModel
    }
    override fun initView() {
        super.initView()

        StatusBarHelper.setupToolbar(
            this,
            findViewById<MariIToolbar>(R.id.tl_mari_mine_title)
        )
        StatusBarHelper.setTransparentStatusBar(this)
        UserInfoStore.currentUser?.loginSystem

        // The privacy and terms rows share singleton listener objects, so no new instance is
        // created per screen.
        findViewById<View>(R.id.cl_persion_privacy).setOnClickListener(PrivacyPolicyClickListener)
        findViewById<View>(R.id.cl_terms_service).setOnClickListener(TermsClickListener)
        findViewById<View>(R.id.cl_rate_app).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                RatingPrompt.showRatingDialog(this@MariMineSettingActivity)
            }
        })
        // Despite the row's name, the update row opens the store listing through rateApp rather
        // than a separate update flow.
        findViewById<View>(R.id.cl_update).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                rateApp(true)
            }
        })
    }

    /**
     * Opens the store page with an ACTION_VIEW intent and starts it only when resolveActivity
     * finds a handler, so a device without a matching app gets no ActivityNotFoundException and
     * the tap silently does nothing.
     */
    fun rateApp(isFromMyApp: Boolean) {
        val playStoreUrl = "https://play.google.com/store/apps/details?id=YOUR_APP_ID"
        var intent = Intent(Intent.ACTION_VIEW)
        // NEW_TASK makes the store open in its own task rather than on top of this activity's
        // stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        intent.data = Uri.parse(playStoreUrl)
        if (intent.resolveActivity(this.packageManager) != null) {
            this.startActivity(intent)
        } else {
            intent.data = Uri.parse(playStoreUrl)
            if (intent.resolveActivity(this.packageManager) != null) {
                this.startActivity(intent)
            }
        }
    }


    /**
     * The dialog only collects the choice; the logout work itself lives in
     * ConfirmLogoutAction.accept.
     */
    fun onLogout(view: View) {
        val builder = CommonBuilder(this)
        builder.setContent(this.getString(R.string.mari_mine_dialog_loginout))
        builder.setCancelWithListener(this.getString(R.string.mari_base_cancel), CancelLogoutAction())
        builder.setConfirmWithListener(this.getString(R.string.mari_mine_confirm), ConfirmLogoutAction())
        builder.show2()
    }
}
