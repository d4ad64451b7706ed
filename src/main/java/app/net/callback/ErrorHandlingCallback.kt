/*
 * Adds shared failure handling to ApiCallback. After the base onFailure runs, an ApiException with
 * code 2 opens the "/login/login" route and any message is shown as a toast. The onError hook runs
 * last, and onFinish does nothing here.
 */
package app.net.callback

import com.alibaba.android.arouter.launcher.ARouter
import com.dralalin.libmaribase.base.MariBaseApp
import app.core.error.ApiException
import app.net.callback2.ApiCallback
import app.net.callback2.BaseResponse
import app.util.ToastHelper
import retrofit2.Call

abstract class ErrorHandlingCallback<T> : ApiCallback<T>() {

    override fun onFailure(call: Call<BaseResponse<T>>, t: Throwable) {
        super.onFailure(call, t)
        //提示未登录
        if (t is ApiException && t.code == 2) {
            ARouter.getInstance().build("/login/login").navigation()
        }
        //提示错误消息
        t.message?.let {
            ToastHelper.show(MariBaseApp.getApplication(), it)
        }
        onError()
    }

    open fun onError() {}

    override fun onFinish() {}
}
