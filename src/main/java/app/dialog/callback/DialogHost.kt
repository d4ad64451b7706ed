/*
 * Declares what a host supplies to dialog code: prepare, release and isReady, URL and string
 * building, refresh, attaching a FragmentActivity, and showing a pay-select dialog.
 */
package app.dialog.callback

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

interface DialogHost {
    fun prepare()
    fun release()
    fun isReady(): Boolean
    fun buildUrl(expectedType: String, message: String): String
    fun refresh()
    fun resolveString(context: Context, key: String): String
    fun attach(activity: FragmentActivity)
    fun showPaySelectDialog(activity: Activity, commodityId: Int, type: Int, fragmentManager: FragmentManager)
}
