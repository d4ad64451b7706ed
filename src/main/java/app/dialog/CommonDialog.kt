/*
 * Builds configured dialogs. A builder collects the layout, texts, listeners and window settings,
 * and CommonDialog.applyBuilder copies them onto the Dialog and its window. Each of the three
 * nested builders supplies the content view in its own way: CommonBuilder inflates a
 * title/content/button layout, LayoutBuilder takes any layout or view, and LoadingBuilder inflates
 * a loading layout whose image gets an animation. The content view is wrapped in a ViewHelper,
 * which holds a back reference to the dialog so that click filters can dismiss it.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import app.ui.dialog.R
import ui.keyboard.KeyboardUtils
import ui.touch.ViewFilter

class CommonDialog internal constructor(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    /**
     * Set only inside applyBuilder. Reading it before applyBuilder has run with a content view
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewHelper: ViewHelper

    /**
     * Must run before the dialog is shown, because it sets the content view and the window
     * attributes. If the builder has no content view and viewHelper was not set by an earlier
     * call, it throws.
     */
    fun applyBuilder(baseBuilder: DialogBuilder<*>) {
        if(baseBuilder.hasContentView()){
            viewHelper = ViewHelper(baseBuilder.contentView)
        }

        if (!::viewHelper.isInitialized) {
            throw IllegalArgumentException("the xml layout of dialog should not be null")
        }
        setContentView(viewHelper.view)
        // Gives the helper this dialog, so that a ViewFilter returning true on a click can dismiss
        // it.
        viewHelper.dialog = this

        setCanceledOnTouchOutside(baseBuilder.canceledOnTouchOutside)
        setCancelable(baseBuilder.cancelable)
        if (baseBuilder.hasCancelListener()) {
            setOnCancelListener(baseBuilder.onCancelListener)
        }
        if (baseBuilder.hasDismissListener()) {
            setOnDismissListener(baseBuilder.onDismissListener)
        }
        if (baseBuilder.hasKeyListener()) {
            setOnKeyListener(baseBuilder.onKeyListener)
        }

        val window = window
        window?.setGravity(baseBuilder.gravity)
        if (baseBuilder.animStyle != 0 && window != null) {
            window.setWindowAnimations(baseBuilder.animStyle)
        }

        val layoutParams = window?.attributes
        // A width of 0 means a share of the screen: a 1080 px screen with widthRatio 0.8 gives 864
        // px. Any other value, including WRAP_CONTENT (-2), is used as is.
        if (baseBuilder.windowWidth == 0) {
            //宽度为0时按定义的宽度比例显示
            layoutParams?.width = (baseBuilder.context.getResources().displayMetrics.widthPixels * baseBuilder.widthRatio).toInt()
        } else if (layoutParams != null){//设置固定px的宽度
            layoutParams.width = baseBuilder.windowWidth
        }

        val maxHeight = (baseBuilder.context.getResources().displayMetrics.heightPixels * baseBuilder.heightRatio).toInt()

        // Height is capped at a share of the screen: 1920 px with heightRatio 0.6 gives maxHeight
        // 1152, so a height of 1500 becomes 1152. Negative layout constants such as WRAP_CONTENT
        // (-2) are below the cap and pass through unchanged.
        layoutParams?.height = if (baseBuilder.height <= maxHeight) baseBuilder.height else maxHeight

        window?.setAttributes(layoutParams)
    }

    fun self(): ViewHelper = viewHelper

    fun <T : View> findView2(id:Int) : T? {
        return viewHelper.findView<T>(id)
    }


    /**
     * Before normal dispatch, each touch event is passed to KeyboardUtils.hideIfTouchedOutside
     * together with the currently focused view.
     */
    public override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        KeyboardUtils.hideIfTouchedOutside(this@CommonDialog.currentFocus, ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Builder for the standard layout with a title, a content area and confirm/cancel buttons. Its
     * button setters record a text and a listener for each view id and flag which buttons were
     * requested.
     */
    class CommonBuilder internal constructor(
        context: Context,
        themeResId: Int
    ) : DialogBuilder<CommonBuilder>(context, themeResId) {

        var hasConfirm: Boolean = false

        var hasCancel: Boolean = false

        /**
         * When set, fillViews adds it to the fl_content container, and it takes priority over any
         * inflated content layout.
         */
        lateinit var customView: View

        var hasCustomContent = false


        init {
            val layoutInflater = LayoutInflater.from(this.context)
            setContentView2(layoutInflater.inflate(R.layout.mari_dialog_common, null))
        }

        constructor(context: Context) : this(context, R.style.dialog)

        /**
         * Stores the label and filter under the confirm button id. In ViewHelper.setClickListener,
         * a filter that returns true dismisses the dialog after the click.
         */
        fun setConfirmWithListener(charSequence: CharSequence, onClickListener: ViewFilter): CommonBuilder {
            texts.put(R.id.tv_dialog_common_confirm, charSequence)
            clickListeners.put(R.id.tv_dialog_common_confirm, onClickListener)
            this.hasConfirm = true
            return this
        }

        /**
         * 取消按钮文本，使用默认点击事件
         * @param charSequence
         * @return
         */
        fun setCancelText(charSequence: CharSequence): CommonBuilder {
            // DefaultCancelListener accepts every click, which in ViewHelper.setClickListener
            // means the dialog is dismissed.
            setCancelWithListener(charSequence, DefaultCancelListener())
            return this
        }


        fun setCancelWithListener(charSequence: CharSequence, onClickListener: ViewFilter): CommonBuilder {
            texts.put(R.id.tv_dialog_common_cancel, charSequence)
            clickListeners.put(R.id.tv_dialog_common_cancel, onClickListener)
            this.hasCancel = true
            return this
        }

        /** Colour of the content text. */
        fun setTextColor(color: Int): CommonBuilder {
            textColors.put(R.id.tv_dialog_common_content, color)
            return this
        }

        fun setConfirmTextRes(textRes: Int): CommonBuilder {
            textResIds.put(R.id.tv_dialog_common_confirm, textRes)
            return this
        }

        fun setContent(content: CharSequence): CommonBuilder {
            // The text is stored only while no custom view or content layout is set. Calling this
            // after setContentLayout, or after assigning customView, drops the text.
            if (!::customView.isInitialized && !hasCustomContent) {
                texts.put(R.id.tv_dialog_common_content, content)
            }
            return this
        }

        fun setContentLayout(layoutRes: Int): CommonBuilder {
            if (layoutRes != 0) {
                // Inflates into fl_content and attaches at once, so each call with a non-zero id
                // appends another layout. An id of 0 leaves the content untouched.
                LayoutInflater.from(context).inflate(layoutRes, findView<ViewGroup>(R.id.fl_content), true)
                hasCustomContent = true
            }
            return this
        }

        override fun fillViews(): Boolean {
            // Content priority is customView first, then a layout added with setContentLayout,
            // otherwise the default content layout.
            if (::customView.isInitialized) {
                findView<FrameLayout>(R.id.fl_content)?.addView(customView)
            } else if (!hasCustomContent) {
                setContentLayout(R.layout.mari_dialog_commom_default_content)
            }

            val title = texts[R.id.tv_dialog_common_title]
            // A missing or empty title hides both the title view and its divider line.
            if (title == null || title.isEmpty()) {
                findView<View>(R.id.tv_dialog_common_title)?.visibility = View.GONE
                findView<View>(R.id.dialog_line_1)?.visibility = View.GONE
            }

            // In the single-button cases, the remaining button gets the centered background, and
            // putCheckedState records false for the other button and for the divider between them.
            if (hasCancel || hasConfirm) {
                if (!hasCancel && hasConfirm) {
                    //只剩一个确认按钮
                    findView<View>(R.id.tv_dialog_common_confirm)?.setBackgroundResource(R.drawable.mari_dialog_center_btn_bg)
                    putCheckedState(R.id.tv_dialog_common_cancel, false)
                    putCheckedState(R.id.dialog_line_3, false)
                } else if (hasCancel && !hasConfirm) {//只剩一个取消按钮
                    findView<View>(R.id.tv_dialog_common_cancel)?.setBackgroundResource(R.drawable.mari_dialog_center_btn_bg)
                    putCheckedState(R.id.tv_dialog_common_confirm, false)
                    putCheckedState(R.id.dialog_line_3, false)
                }
            } else {//默认的确认按钮

                // When no buttons were requested, a confirm button with the default string and an
                // accept-all listener is registered before super.fillViews() runs.
                val confirmText = context.getString(R.string.mari_dialog_default_confirm)
                setConfirmWithListener(confirmText, DefaultConfirmListener())
                findView<View>(R.id.tv_dialog_common_confirm)?.setBackgroundResource(R.drawable.mari_dialog_center_btn_bg)
                putCheckedState(R.id.tv_dialog_common_cancel, false)
                putCheckedState(R.id.dialog_line_3, false)
            }
            return super.fillViews()
        }

        class DefaultCancelListener : ViewFilter {
            override fun accept(v: View): Boolean {
                return true
            }
        }

        class DefaultConfirmListener : ViewFilter {
            override fun accept(v: View): Boolean {
                return true
            }
        }
    }

    /**
     * Uses whatever layout or view the caller supplies as the whole dialog content. A zero layout
     * id is ignored and sets no content view.
     */
    class LayoutBuilder internal constructor(context: Context, themeResId: Int) : DialogBuilder<LayoutBuilder>(context, themeResId) {

        constructor(context: Context) : this(context, R.style.dialog)

        fun setLayoutRes(layoutRes: Int): LayoutBuilder {
            if (layoutRes != 0) {
                val view = LayoutInflater.from(context).inflate(layoutRes, null)
                setView(view)
            }
            return this
        }

        fun setView(view: View): LayoutBuilder {
            setContentView2(view)
            return this
        }
    }

    class LoadingBuilder internal constructor(context: Context, themeResId: Int) : DialogBuilder<LoadingBuilder>(context, themeResId) {

        val animation: Animation

        constructor(context: Context) : this(context, R.style.dialog)

        init {
            val layoutInflater = LayoutInflater.from(this.context)
            setContentView2(layoutInflater.inflate(R.layout.mari_dialog_loading, null))
            setWindowWidth(WindowManager.LayoutParams.WRAP_CONTENT)
            // A zero animStyle makes applyBuilder skip setWindowAnimations.
            animStyle = 0
            animation = AnimationUtils.loadAnimation(this.context, R.anim.mari_dialog_imageview_animation)
        }

        override fun fillViews(): Boolean {
            val imageView = findView<ImageView>(R.id.iv_dialog_loading)
            imageView?.setAnimation(animation)
            return super.fillViews()
        }

        override fun show2(): CommonDialog {
            return super.show2()
        }
    }

}
