/*
 * Shows short text toasts, from either a string or a string resource id. Every method ends in one
 * of the two makeText calls, always LENGTH_SHORT, and the other names only forward to them.
 */
package app.util

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment

/**
 * Short toasts.
 */
object ToastHelper {

    fun show(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * The int is taken as a string resource id, not as text.
     */
    fun showToast(context: Context, textRes: Int) {
        Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show()
    }

    fun showToastText(context: Context, text: String) = show(context, text)

    fun showToast(context: Context, text: String) = show(context, text)

    fun showRes(context: Context, textRes: Int) = showToast(context, textRes)
    fun show(context: Context, textRes: Int) = showToast(context, textRes)
    fun showError(context: Context, textRes: Int) = showToast(context, textRes)


    /**
     * requireContext() throws if the fragment is not attached, so call this only while it is.
     */
    fun showToast(fragment: Fragment, textRes: Int) = showToast(fragment.requireContext(), textRes)

    fun showToast(fragment: Fragment, text: String) = show(fragment.requireContext(), text)
}
