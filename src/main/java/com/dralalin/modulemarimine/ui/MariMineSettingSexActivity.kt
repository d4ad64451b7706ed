/*
 * Gender picker that reuses a DndViewModel's two flags as its selection state: dndEnabled marks
 * gender 1 and soundEnabled marks gender 0. observeViewModel sets the flags from the cached user,
 * then attaches row listeners that call saveGender only when the tapped option is not already
 * selected. saveGender sends the value to the server and, on success, flips the flags, updates and
 * saves the cached user, and closes the screen.
 */
package com.dralalin.modulemarimine.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BindingConfig
import app.util.ToastHelper
import app.net.callback.ErrorHandlingCallback
import app.db.store.UserInfoStore
import app.util2.StatusBarHelper
import mine.databinding.BR
import app.core.mine.R
import app.user.repository.AppRepository
import app.introduction.viewmodel.DndViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.dralalin.libmaribase.base.MariBaseActivity
import com.dralalin.libmaribase.data.model.MariUserInfo
import com.dralalin.libmaribase.widget.MariIToolbar

@Route(path = "/mine/setting_sex")
class MariMineSettingSexActivity: MariBaseActivity<DndViewModel>() {
    override fun getBindingConfig(): BindingConfig<DndViewModel> {
        return BindingConfig(obtainViewModel(DndViewModel::class.java))
    }
    override fun getLayoutId(): Int {
        return R.layout.mari_activity_mine_setting_sex
    }
    override fun getBindingVariableId(): Int {
        return BR.viewModel
    }
    override fun initView() {
        super.initView()
        StatusBarHelper.setupToolbar(
            this,
            findViewById<MariIToolbar>(R.id.tl_sex_title)
        )
        StatusBarHelper.setTransparentStatusBar(this)
    }
    override fun observeViewModel() {
        super.observeViewModel()
        // A missing user or gender falls back to 0, so the gender 0 option starts selected.
        var gender = UserInfoStore.currentUser?.gender?:0
        if (gender == 1) {
            viewModel?.dndState!!.dndEnabled = true
            viewModel?.dndState!!.soundEnabled = false
        } else {
            viewModel?.dndState?.soundEnabled = true
            viewModel?.dndState?.dndEnabled = false
        }

        // soundEnabled is true when gender 0 is already selected, so tapping it again sends no
        // request.
        findViewById<ConstraintLayout>(R.id.cl_girl).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!viewModel?.dndState?.soundEnabled!!) { saveGender(0) }

            }
        })

        // dndEnabled is true when gender 1 is already selected, so only a change sends a request.
        findViewById<ConstraintLayout>(R.id.cl_boy).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                if (!viewModel?.dndState?.dndEnabled!!) { saveGender(1) }

            }
        })
    }

    /**
     * Gender goes to the server as a string in the third argument, for example 1 becomes "1"; the
     * other fields are sent as empty strings.
     */
    fun saveGender(gender : Int) {
        showLoading()
        AppRepository
            .updateUserInfo("", "", gender.toString(), "",
                object : ErrorHandlingCallback<MariUserInfo>() {
                    override fun onSuccess(t: MariUserInfo) {
                        ToastHelper.showToast(
                            this@MariMineSettingSexActivity,
                            this@MariMineSettingSexActivity.getString(R.string.mari_mine_successful)
                        )
                        var user = UserInfoStore.currentUser
                        // Sets exactly one flag true, so the two options stay mutually exclusive
                        // and match the saved gender.
                        if (gender == 0) {
                            viewModel?.dndState!!.dndEnabled = false
                            viewModel?.dndState!!.soundEnabled = true
                            user?.gender = 0
                        } else {
                            viewModel?.dndState!!.dndEnabled = true
                            viewModel?.dndState!!.soundEnabled = false
                            user?.gender = 1
                        }
                        // Saving the changed cached user keeps local storage in step with the
                        // server.
                        user?.let { UserInfoStore.saveUserInfo(it) }
                        finish()
                    }

                    // Pairs with the showLoading call at the start of saveGender.
                    override fun onFinish() {
                        hideLoading()
                    }
                })
    }
}
