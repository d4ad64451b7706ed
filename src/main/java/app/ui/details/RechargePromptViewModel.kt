/*
 * Holds a prompt's title and flag, plus an action that routes to VIP recharge.
 */
package app.ui.details

import com.alibaba.android.arouter.launcher.ARouter
import app.base.BaseViewModel

class RechargePromptViewModel : BaseViewModel() {
    var title = ""
    var flag = false
    val onRecharge: () -> Unit = {
        ARouter.getInstance().build("/recharge/vip").navigation()
    }
}
