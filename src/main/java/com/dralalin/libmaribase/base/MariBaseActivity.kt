/*
 * Base activity that wires a data-binding layout to a ViewModel from a BindingConfig subclass
 * hook. onCreate inflates the layout and binds the ViewModel and any extra variables. It then
 * calls initView, observeViewModel and initData, in that order, so subclass hooks can use the
 * binding and viewModel. The default observers map ViewModel events to finishing, toasts and the
 * loading indicator.
 */
package com.dralalin.libmaribase.base

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.base.BaseViewModel
import app.base.BindingConfig
import app.util.ToastHelper

/**
 *<pre>
 *     desc   : activity基类
 *</pre>
 */
@Suppress("JoinDeclarationAndAssignment")
abstract class MariBaseActivity<VM : BaseViewModel> : MariBaseAppCompatActivity() {
    private var viewModelProvider: ViewModelProvider? = null
    var viewModel: VM? = null

    /**
     * 获取Activity级别的ViewModel
     *
     * @param modelClass ViewModel class
     * @param <T> extends ViewModel
     * @return T
    </T> */
    fun <T : ViewModel> obtainViewModel(modelClass: Class<T>): T {
        // Created on first use and then reused, so each later call goes through the same provider,
        // scoped to this activity.
        if (viewModelProvider == null) {
            viewModelProvider = ViewModelProvider(this)
        }
        return viewModelProvider!![modelClass]
    }

    abstract fun getLayoutId(): Int
    abstract fun getBindingVariableId(): Int
    abstract fun getBindingConfig(): BindingConfig<VM>
    open fun initView() {}
    open fun observeViewModel() {
        // Any value posted to intEvent finishes the activity, whatever the value.
        viewModel?.intEvent?.observe(this, Observer { finish() })
        viewModel?.intLiveData?.observe(this,
            Observer { integer -> ToastHelper.showToast(this@MariBaseActivity, integer) })
        viewModel?.stringEvent?.observe(this,
            Observer { s -> ToastHelper.showToastText(this@MariBaseActivity, s) })
        viewModel?.boolEvent?.observe(this, Observer { show ->
            if (show) {
                showLoading()
            } else {
                hideLoading()
            }
        })
    }

    open fun initData() {}

    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bindingConfig = getBindingConfig()
        val binding =
            DataBindingUtil.setContentView<ViewDataBinding>(this, getLayoutId())
        // getBindingConfig is called once and its result kept, so viewModel and the bound variable
        // come from the same config.
        viewModel = bindingConfig.getViewModel()
        binding.lifecycleOwner = this
        // A zero or negative id skips binding the ViewModel to the layout.
        if (getBindingVariableId() > 0) {
            binding.setVariable(getBindingVariableId(), bindingConfig.getViewModel())
        }
        val values = bindingConfig.getValues()
        var i = 0
        // getValues must not return null here, or the !! throws during onCreate.
        val length = values!!.size()
        while (i < length) {
            binding.setVariable(values.keyAt(i), values.valueAt(i))
            i++
        }
        initView()
        observeViewModel()
        initData()
    }
}
