/*
 * Inflates a data-binding layout, attaches the view model from the subclass's BindingConfig, and
 * routes common view-model events to toasts, a loading dialog and finishing the host. onCreateView
 * builds the binding and sets the view model and extra variables. onViewCreated then calls
 * initView, observeViewModel and initListener in that order. The host is captured in onAttach, so
 * getActivityViewModel works only after attach.
 */
package app.base

import android.animation.Animator
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dialog.CommonDialog
import app.util.ToastHelper

/**
 * 基于DataBinding的Fragment基类
 */
abstract class BaseFragment<VM : BaseViewModel?> : Fragment() {
    /**
     * Set in onAttach, where the cast requires the host to be an AppCompatActivity or throws
     * ClassCastException.
     */
    private var activity: AppCompatActivity? = null
    var binding: ViewDataBinding? = null
        private set
    var viewModel: VM? = null
        private set
    /**
     * Guards onAnimationEnd so repeated animation callbacks run it once per fragment instance.
     */
    var isAnimationDone = false
    var loadingDialog: CommonDialog? = null
    private var fragmentProvider: ViewModelProvider? = null
    private var activityProvider: ViewModelProvider? = null
    private val handler = Handler(Looper.getMainLooper())

    /**
     * 提供viewModel以及需要注入布局的其他变量
     */
    abstract fun getBindingConfig(): BindingConfig<VM>

    /**
     * 用于xml文件中与viewModel关联的id，比如： android:id="@+id/id_loginViewModel" 在这里就返回R.id.id_loginViewModel
     */
    abstract fun getVariableId(): Int

    /**
     * 布局的Id: R.layout.fragment_login
     */
    @LayoutRes
    abstract fun getLayout(): Int

    open fun onAnimationEnd() {}

    fun dismissLoading() {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
    }

    /**
     * 当前Fragment依赖的activity
     */
    fun <T : ViewModel> getActivityViewModel(modelClass: Class<T>): T {

        //当前FragmentActivity的
        if (activityProvider == null) {
            // Scoped to the host activity, so fragments of the same host get the same instance for
            // a class; throws NullPointerException if called before onAttach.
            activityProvider = ViewModelProvider((activity)!!)
        }
        return activityProvider!![modelClass]
    }

    fun <T : ViewModel> getFragmentViewModel(modelClass: Class<T>): T {
        if (fragmentProvider == null) {
            // Scoped to this fragment, so the model lives as long as the fragment, not the host.
            fragmentProvider = ViewModelProvider(this)
        }
        return fragmentProvider!![modelClass]
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.activity = context as AppCompatActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // 280ms后视为进入动画结束，只回调一次
        handler.postDelayed({
            if (!isAnimationDone) {
                isAnimationDone = true
                onAnimationEnd()
            }
        }, 280)
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? {
        return super.onCreateAnimator(transit, enter, nextAnim)
    }

    /**
     * 布局在这里初始化
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val bindingConfig = getBindingConfig()
        val layout = getLayout()

        //创建binding
        binding = DataBindingUtil.inflate(inflater, layout, container, false)
        //与viewModel绑定生命周期
        viewModel = bindingConfig.getViewModel()
        // Lets LiveData used in binding expressions be observed with this fragment's lifecycle.
        binding!!.lifecycleOwner = this
        // An id of 0 or less skips setting the view model, for layouts without a view-model
        // variable.
        if (getVariableId() > 0) {
            binding!!.setVariable(getVariableId(), bindingConfig.getViewModel())
        }

        //注入其他的变量
        val values = bindingConfig.getValues()
        // Each key is a binding variable id; SparseArray yields keys in ascending order, so
        // variables are set lowest id first.
        val size = values!!.size()
        for (i in 0 until size) {
            binding!!.setVariable(values.keyAt(i), values.valueAt(i))
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeViewModel()
        initListener()
    }

    open fun initView() {}
    open fun initListener() {

    }

    open fun observeViewModel() {
        // Using viewLifecycleOwner drops these observers when the view is destroyed, so a
        // recreated view does not register them twice.
        viewModel?.intLiveData?.observe(viewLifecycleOwner) { strRes -> ToastHelper.showToast(this, strRes) }
        viewModel?.stringEvent?.observe(viewLifecycleOwner) { msg -> ToastHelper.showToast(this, msg) }
        viewModel?.boolEvent?.observe(viewLifecycleOwner) { b -> if (b) showLoading() else dismissLoading() }
        // Any value posted to intEvent finishes the host activity; the value itself is ignored.
        viewModel?.intEvent?.observe(viewLifecycleOwner) { getActivity()?.finish() }
    }

    fun showLoading() {
        // An existing dialog is dismissed and discarded, so each call shows a freshly built
        // dialog.
        if (loadingDialog != null) {
            dismissLoading()
            loadingDialog = null
        }
        if (loadingDialog == null) {
            loadingDialog = CommonDialog.LoadingBuilder(requireContext()).create()
        }
        loadingDialog!!.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
