/*
 * Collects dialog settings through chained setters, then builds one CommonDialog and pushes those
 * settings into its views. Text, color, click-filter and image values wait in lazily created
 * sparse maps keyed by view id. create() builds the dialog once, passes this builder to
 * applyBuilder, takes the view helper and runs fillViews. Later calls to create() or show2() reuse
 * that dialog, so map entries added afterwards reach no views. setChecked and putCheckedState act
 * on the views at once, so they need create() to have run first.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.view.WindowManager
import app.ui.dialog.R.style as DialogResources
import ui.image.ImageLoader
import ui.touch.ViewFilter as Filter

/**
 * Subclasses pass their own type as BUILDER, so chained setters return the subclass and its own
 * setters stay callable in the chain.
 */
open class DialogBuilder<BUILDER : DialogBuilder<BUILDER>>(
    val context: Context,
    private val themeResId: Int
) {

    var windowWidth = 0
        private set
    /**
     * Read only on the first create(): when true, the window is asked to keep the soft keyboard
     * visible.
     */
    private var softInputModeSet = false

    var cancelable = true
        private set
    var canceledOnTouchOutside = true
        private set

    lateinit var contentView: View
        private set

    /**
     * Each map is allocated on first access, so the size() calls in fillViews create empty maps
     * for anything never set.
     */
    private val textArray by lazy { SparseArray<CharSequence>() }
    private val textColorArray by lazy { SparseIntArray() }
    private val colorStateListArray by lazy { SparseArray<ColorStateList>() }
    private val clickListenerArray by lazy { SparseArray<Filter>() }
    private val bitmapArray by lazy { SparseArray<Bitmap>() }
    private val drawableArray by lazy { SparseArray<Drawable>() }
    private val imageLoaderArray by lazy { SparseArray<ImageLoader>() }

    /**
     * Width defaults to 0.9 and setFullWidth raises it to 1.0; height defaults to 2/3.
     */
    var widthRatio = 0.9
        private set
    var heightRatio = 2F / 3F
        private set
    var height = LayoutParams.WRAP_CONTENT
        private set
    var gravity = Gravity.CENTER
        private set
    var animStyle = DialogResources.default_dialog_anim

    /**
     * Both stay uninitialised until create(); show2, create and findView check this with
     * isInitialized.
     */
    private lateinit var dialog: CommonDialog
    private lateinit var dialogViewHelper: ViewHelper
    /**
     * The has*Listener functions report whether each listener has been assigned.
     */
    lateinit var onDismissListener: DialogInterface.OnDismissListener
        private set
    lateinit var onCancelListener: DialogInterface.OnCancelListener
        private set
    lateinit var onKeyListener: DialogInterface.OnKeyListener
        private set

    fun setFromBottom(): BUILDER {
        animStyle = DialogResources.dialog_from_bottom_anim
        gravity = Gravity.BOTTOM
        return self()
    }

    fun setFullWidth(): BUILDER {
        widthRatio = 1.0
        return self()
    }

    /**
     * Unlike the other setters, these three return Unit, so they cannot be chained.
     */
    fun setCancelable2(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    fun setCanceledOnTouchOutside2(cancelable: Boolean) {
        canceledOnTouchOutside = cancelable
    }

    fun setContentView2(contentView: View) {
        this.contentView = contentView
    }

    /**
     * Putting a second filter for the same id replaces the first.
     */
    fun setClickListener(id: Int, filter: Filter): BUILDER {
        clickListeners.put(id, filter)
        return self()
    }

    /**
     * dialogViewHelper is lateinit, so calling this before create() throws
     * UninitializedPropertyAccessException. Nothing is stored for a later fillViews.
     */
    fun setChecked(id: Int, checked: Boolean): BUILDER {
        dialogViewHelper.setVisible(id, checked)
        return self()
    }


    /**
     * Applies a checked state while the views are filled: an unchecked view is hidden.
     */
    fun putCheckedState(id: Int, checked: Boolean): BUILDER = setChecked(id, checked)

    fun setWindowWidth(windowWidth: Int): BUILDER {
        this.windowWidth = windowWidth
        return self()
    }


    /**
     * The first call builds the dialog. Later calls show that same instance again.
     */
    open fun show2(): CommonDialog {
        if (::dialog.isInitialized) {
            dialog.show()
        } else {
            create().show()
        }

        return dialog
    }

    // Applies the collected texts, colors, listeners and images to the dialog's views.
    open fun fillViews(): Boolean {
        // Resource strings are applied after plain texts, so if id 5 has both, the resource string
        // is the one left on the view.
        for (i in 0 until texts.size()) {
            dialogViewHelper.setText(texts.keyAt(i), texts.valueAt(i))
        }

        for (i in 0 until textResIds.size()) {
            dialogViewHelper.setText(textResIds.keyAt(i), context.getString(textResIds.valueAt(i)))
        }

        for (i in 0 until textColors.size()) {
            dialogViewHelper.setTextColor2(textColors.keyAt(i), textColors.valueAt(i))
        }


        // Color state lists come after plain colors, so they win for an id that has both.
        for (i in 0 until colorStateLists.size()) {

            dialogViewHelper.setTextColorStateList(
                colorStateLists.keyAt(i),
                colorStateLists.valueAt(i)
            )
        }

        for (i in 0 until clickListeners.size()) {
            dialogViewHelper.setClickListener(
                clickListeners.keyAt(i),
                clickListeners.valueAt(i)
            )
        }

        for (i in 0 until bitmaps.size()) {
            dialogViewHelper.setImageBitmap2(
                bitmaps.keyAt(i),
                bitmaps.valueAt(i)
            )
        }

        for (i in 0 until drawables.size()) {
            dialogViewHelper.setImageDrawable2(
                drawables.keyAt(i),
                drawables.valueAt(i)
            )
        }

        for (i in 0 until imageLoaders.size()) {
            dialogViewHelper.loadImage(
                imageLoaders.keyAt(i),
                imageLoaders.valueAt(i)
            )
        }
        return true
    }

    fun create(): CommonDialog {


        // This guard runs the build and fillViews only once for each builder.
        if (!::dialog.isInitialized) {
            dialog = CommonDialog(context, themeResId)

            if (softInputModeSet) {
                dialog.window?.apply {
                    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                }
            }
            // applyBuilder runs before the helper is fetched, and fillViews runs last, once the
            // helper exists.
            dialog.applyBuilder(this)
            dialogViewHelper = dialog.self()
            fillViews()
        }

        return dialog
    }

    /**
     * Returns null before create() instead of throwing.
     */
    fun <VIEW : View> findView(id: Int): VIEW? {
        if (::dialogViewHelper.isInitialized) {
            return dialogViewHelper.findView(id)
        }
        return null
    }


    fun hasContentView(): Boolean {
        return ::contentView.isInitialized
    }

    fun hasDismissListener(): Boolean {
        return ::onDismissListener.isInitialized
    }

    fun hasCancelListener(): Boolean {
        return ::onCancelListener.isInitialized
    }

    fun hasKeyListener(): Boolean {
        return ::onKeyListener.isInitialized
    }


    /**
     * The cast is unchecked. It holds only when a subclass names itself as BUILDER.
     */
    @Suppress("UNCHECKED_CAST")
    fun self(): BUILDER {
        return this as BUILDER
    }

    val clickListeners: SparseArray<Filter>
        get() = clickListenerArray

    val bitmaps: SparseArray<Bitmap>
        get() = bitmapArray

    val imageLoaders: SparseArray<ImageLoader>
        get() = imageLoaderArray

    val drawables: SparseArray<Drawable>
        get() = drawableArray

    val texts: SparseArray<CharSequence>
        get() = textArray

    val textColors: SparseIntArray
        get() = textColorArray

    /**
     * Each value is a string resource id, resolved through context.getString when fillViews runs.
     */
    val textResIds: SparseIntArray by lazy { SparseIntArray() }

    val colorStateLists: SparseArray<ColorStateList>
        get() = colorStateListArray
}
