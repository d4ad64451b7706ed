/*
 * Inflates a data-binding layout for a dialog fragment, attaches a view model found from the
 * subclass's generic type argument, and turns the view model's events into toasts and a loading
 * dialog. Framework callbacks drive the order: onCreate applies the dialog style, onCreateView
 * sets window gravity and animation and then calls inflateView, and onViewCreated binds the view
 * model's lifecycle before subclasses run setupView. Dismiss and cancel events are passed on to an
 * optional callback after the base handling, and onDestroy drops the view model and unbinds the
 * layout.
 */
package base.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.base.BaseViewModel
import app.dialog.CommonDialog
import app.util.ToastHelper
import payment.R
import java.lang.reflect.ParameterizedType

abstract class BaseDialogFragment<VM : BaseViewModel> : DialogFragment() {

    /**
     * Assigned in inflateView and set back to null in onDestroy, so it is only non-null between
     * those two calls.
     */
    @JvmField
    var viewModel: VM? = null
    lateinit var binding: ViewDataBinding
    /**
     * The binding variable slot, taken from getVariableId, that receives the view model in
     * inflateView.
     */
    var layoutVariableId: Int = 0
    var loadingDialog: CommonDialog? = null

    var callback: DialogCallback? = null

    interface DialogCallback {
        fun onDismiss(dialog: DialogInterface)
        fun onCancel(dialog: DialogInterface)
    }

    /**
     * True places the window at Gravity.BOTTOM and false at Gravity.CENTER, in onCreateView.
     */
    abstract fun isBottomAligned(): Boolean

    open fun isFullWidth() = true
    /**
     * When false, the window uses the slide-from-bottom animation instead of the default dialog
     * animation.
     */
    open fun isDefaultAnim() = false

    abstract fun setupView()

    fun getViewModel(): VM? = viewModel

    fun getExistingViewModel(): VM? = null

    open fun onPreCreate() {}
    fun onPreViewCreated() {}

    /**
     * Observers are registered against viewLifecycleOwner, so they are removed when the view is
     * destroyed rather than when the fragment is.
     */
    open fun observeLiveData() {
        viewModel?.stringEvent?.observe(viewLifecycleOwner, Observer { msg ->
            msg?.let {
                ToastHelper.showToast(this, msg)
            }
        })

        viewModel?.intLiveData?.observe(viewLifecycleOwner, Observer { resId ->
            resId?.let {
                ToastHelper.showToast(this, resId)
            }
        })

        // A null or false value dismisses the loading dialog; only true shows it.
        viewModel?.boolEvent?.observe(viewLifecycleOwner, Observer {
            if (it != null && it) {
                showDialog()
            } else {
                dismissDialog()
            }
        })
    }

    fun <T : ViewModel> createViewModel(fragment: FragmentActivity, clazz: Class<T>): T? =
        ViewModelProvider(fragment).get(clazz)

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        callback?.onCancel(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onPreCreate()
        setStyle(STYLE_NORMAL, R.style.dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The attributes are read, changed and then assigned back, because assigning them back is
        // what applies the gravity to the window.
        val lp: WindowManager.LayoutParams? = dialog?.window?.attributes
        lp?.gravity = if (isBottomAligned()) Gravity.BOTTOM else Gravity.CENTER
        dialog?.window?.attributes = lp
        if (isDefaultAnim()) {
            dialog?.window?.setWindowAnimations(R.style.default_dialog_anim)
        } else {
            // 从底部弹出
            dialog?.window?.setWindowAnimations(R.style.dialog_from_bottom_anim)
        }

        return inflateView(inflater, container, savedInstanceState)
    }

    fun inflateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the dialog fragment adds the returned root view itself.
        binding = DataBindingUtil.inflate(
            inflater,
            getLayoutId(savedInstanceState),
            container,
            false
        )
        layoutVariableId = getVariableId()
        viewModel = getExistingViewModel()
        if (viewModel == null) {
            // Resolve the view model class from the generic type argument
            val type = javaClass.genericSuperclass
            val modelClass = if (type is ParameterizedType) {
                type.actualTypeArguments[0] as Class<VM>
            } else {
                BaseViewModel::class.java as Class<VM>
            }
            // Provider scope is the host activity, so the same view model instance is shared with
            // the activity and any other fragment asking for the same class.
            viewModel = createViewModel(activity!!, modelClass) as VM
        }

        // Observers are attached before the view model is handed to the binding, so events posted
        // during binding are not missed.
        observeLiveData()
        binding.setVariable(layoutVariableId, viewModel)
        // 这里将默认将databinding的生命周期设置为Fragment的生命周期
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (isFullWidth()) {
            dialog?.let {
                val window = it.window
                // Makes the window span the full screen width while its height follows the
                // content.
                window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    private var viewCache: HashMap<Any, Any>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onPreViewCreated()
        // Runs before setupView, so subclass setup sees a view model already bound to this
        // lifecycle.
        viewModel?.bindLifecycle(this)
        setupView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.onDismiss(dialog)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel = null
        // binding is only assigned in inflateView, so this guard avoids an exception when no view
        // was ever inflated.
        if (::binding.isInitialized) {
            binding.unbind()
        }
    }

    abstract fun getLayoutId(savedInstanceState: Bundle?): Int

    abstract fun getVariableId(): Int

    /**
     * Returns without doing anything when the fragment is detached. Otherwise any previous loading
     * dialog is dismissed and dropped, so a fresh one is always built and shown.
     */
    fun showDialog() {
        if (context == null) return
        if (loadingDialog != null) {
            // Close the previous loading dialog so it is not left on screen
            dismissDialog()
            loadingDialog = null
        }
        if (loadingDialog == null) {
            loadingDialog = CommonDialog.LoadingBuilder(requireContext()).create()
        }
        loadingDialog?.show()
    }

    /**
     * Dismisses only when showing, and keeps the reference; showDialog later replaces it.
     */
    fun dismissDialog() {
        loadingDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

}
