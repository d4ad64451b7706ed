/*
 * Shows the app version on the about screen and reveals the current user's uid after ten logo taps
 * inside one timed window. The first tap of a window posts a reset task on the main looper that
 * clears the count after five seconds, and later taps only increment it. At ten taps the pending
 * reset is removed and the logo's click listener is detached, so the reveal happens once per
 * screen.
 */
package com.dralalin.modulemarimine.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dralalin.libmaribase.base.MariBaseAppCompatActivity
import app.db.store.UserInfoStore
import app.util2.NetworkUtils
import app.util2.StatusBarHelper
import app.core.mine.R

@Route(path = "/mine/setting_about")
class MariAboutUsActivity  : MariBaseAppCompatActivity()  {

    private var tapCount = 0
    private var resetTask: Runnable? = null

    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    private val tapDelayMillis: Int = 5000

    /**
     * All ten taps must land within 5000 ms of the first; for example, six taps before the delay
     * fires drop back to zero.
     */
    private fun scheduleReset() {
        if (resetTask == null) {
            resetTask = Runnable {
                tapCount = 0
                resetTask = null
            }
            tapCount++
            mainHandler.postDelayed(resetTask!!, tapDelayMillis.toLong())
        } else {
            tapCount++
        }
    }

    private fun cancelReset() {
        if (resetTask != null) {
            mainHandler.removeCallbacks(resetTask!!)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mari_activity_about_us)
        val iToolbar = findViewById<View>(R.id.iToolbar)
        StatusBarHelper.setupToolbarStatusBar(this, iToolbar)
        StatusBarHelper.setLightStatusBar(this)

        val tvVersion = findViewById<TextView>(R.id.tv_version)
        tvVersion.text = getString(R.string.mari_about_me_text_1,NetworkUtils.getVersionName(this))

        val logo = findViewById<View>(R.id.iv_logo)
        logo.setOnClickListener {
            scheduleReset()
            if (tapCount < 10) return@setOnClickListener
            cancelReset()
            val tvUid = findViewById<TextView>(R.id.tv_uid)
            val user = UserInfoStore.getCurrentUser()
            // If no user is stored, the safe call yields null and toString shows the text null.
            tvUid.text = user?.uid.toString()
            it.setOnClickListener(null)
        }

    }
}
