/*
 * Keeps one process-wide list of activities in push order, so any code can find the newest one,
 * check whether an activity of a given class is open, or finish some or all of them. Entries are
 * added by push and leave only through remove. None of the finish methods take entries out, so an
 * activity stays listed until remove is called for it.
 */
package app.base

import android.app.Activity
import android.os.Process
import java.util.Stack

/**
 * Activity栈管理
 */
class ActivityStack {

    /**
     * The holder is initialized on first access, so the single instance is created lazily under
     * the JVM class-loading rules.
     */
    private object Holder { val instance = ActivityStack() }

    companion object {
        val instance: ActivityStack
            get() = Holder.instance

        /**
         * Java sees this as instanceOf(), so it does not clash with the getInstance() getter
         * generated for the instance property.
         */
        @JvmName("instanceOf")
        fun getInstance() = instance
    }

    fun push(act: Activity) {
        if (activities == null) {
            activities = Stack()
        }
        activities?.add(act)
    }

    fun exitApp() {
        try {
            finishAll()
            // Kills the current process after asking each listed activity to finish; any exception
            // is only printed.
            Process.killProcess(Process.myPid())
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With no argument the newest pushed activity is used; a null or already finishing activity is
     * left alone.
     */
    @JvmOverloads
    fun finishActivity(activity: Activity? = currentActivity()) {
        if (activity != null && !activity.isFinishing) {
            activity.finish()
        }
    }

    fun finishByName(className: String) {
        activities?.forEach { activity ->
            if (activity.javaClass.simpleName == className) {
                if (!activity.isFinishing) {
                    activity.finish()
                }
            }
        }
    }

    fun finishAll() {
        activities?.forEach { activity -> activity.finish() }
    }

    fun finishAllExcept(activity: Activity) {
        activities?.forEach { temp ->
            if (temp !== activity) {
                temp.finish()
            }
        }
    }

    /**
     * @return 当前Activity（堆栈中最后一个压入的）
     */
    fun currentActivity(): Activity? {
        // Null when nothing was pushed or every entry has been removed.
        return activities?.lastOrNull()
    }

    /**
     * Activity是否存在
     */
    fun isActivityOpen(className: String): Boolean {
        activities?.forEach { activity ->
            if (activity.javaClass.simpleName == className) {
                return true
            }
        }
        return false
    }

    fun remove(act: Activity) {
        activities?.remove(act)
    }

    private var activities: Stack<Activity>? = null
}
