/*
 * Shows one photo or video passed in through the intent. It copies the extras "photo_blur_url" and
 * "photo_blur_is_video" into the RechargePromptViewModel that is bound to the layout. It also pads
 * the toolbar for a translucent status bar and closes when the large close icon is tapped.
 */
package com.dralalin.modulemaridetails.ui

import android.widget.ImageView
import android.widget.RelativeLayout
import app.base.ActivityStack
import app.base.BindingConfig
import app.ui.details.RechargePromptViewModel
import app.util2.StatusBarHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.dralalin.libmaribase.base.MariBaseActivity
import mari.details.layout.BindingIds
import mari.details.layout.IdRes
import mari.details.layout.LayoutRes

@Route(path = "/details/details/blur")
class MariPhotoBlurActivity : MariBaseActivity<RechargePromptViewModel>() {
    override fun getBindingConfig(): BindingConfig<RechargePromptViewModel> =
            BindingConfig(obtainViewModel(RechargePromptViewModel::class.java))

    override fun getLayoutId(): Int = LayoutRes.mari_activity_mari_photo_blur

    override fun getBindingVariableId(): Int = BindingIds.model

    override fun initView() {
        val toolbar = findViewById<RelativeLayout>(IdRes.toolbar)
        StatusBarHelper.applyToolbarPadding(this, toolbar)
        StatusBarHelper.setTranslucentStatusBar(this)

        findViewById<ImageView>(IdRes.large_close).setOnClickListener {
            ActivityStack.getInstance().finishActivity(this)
        }
        // getStringExtra returns null when the extra is absent, so this !! throws unless a caller
        // always sends "photo_blur_url".
        viewModel?.title = intent?.getStringExtra("photo_blur_url")!!
        // A missing extra gives false. The !! fails only when the intent itself is null.
        viewModel?.flag = intent?.getBooleanExtra("photo_blur_is_video", false)!!
    }
}
