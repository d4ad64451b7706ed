/*
 * Confirms a finished recharge. Tapping OK posts 0 under "pay_successful", which the diamonds
 * screen observes to close itself, and then finishes an activity through ActivityStack.
 */
package com.dralalin.modulemaripay.ui

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import app.base.ActivityStack
import app.util2.StatusBarHelper
import app.core.pay.R

@Route(path = "/recharge/Recharge_success")
class MariRechargeSucessActivity: AppCompatActivity() {
    private fun notifyPaySuccess() {
        // Observers of this key react to the event itself; the diamonds screen does not read the 0
        // payload.
        LiveEventBus.get<Int>("pay_successful").postOrderly(0);
        ActivityStack.getInstance().finishActivity();
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mari_activity_recharge_sucess)
        val ll_top = findViewById<LinearLayout>(R.id.ll_top)
        StatusBarHelper.setupToolbar(this, ll_top)
        val ok = findViewById<TextView>(R.id.tv_ok)
        ok.setOnClickListener {
            notifyPaySuccess()
        }
    }
}
