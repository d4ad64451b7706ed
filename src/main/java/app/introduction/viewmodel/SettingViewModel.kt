/*
 * Exposes the settings-screen click handlers as lambdas on a single SettingActions instance. Three
 * of them open ARouter routes to push settings, about and complaints, while placeholderAction does
 * nothing. label is a fixed display string.
 */
package app.introduction.viewmodel

import app.base.BaseViewModel
import com.alibaba.android.arouter.launcher.ARouter

class SettingViewModel : BaseViewModel() {

    inner class SettingActions {
        val label = "跟随系统"
        val placeholderAction: () -> Unit = {}

        // 推送设置
        val pushSettingsAction: () -> Unit = {
            ARouter.getInstance().build("/mine/setting_Push").navigation()
        }

        // 关于我们
        val aboutAction: () -> Unit = {
            ARouter.getInstance().build("/mine/setting_about").navigation()
        }

        // 投诉
        val complaintsAction: () -> Unit = {
            ARouter.getInstance().build("/mine/complaints").navigation()
        }

    }

    val actions = SettingActions()
}
