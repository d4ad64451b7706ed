package app.net.callback2

import app.core.error.ApiException
import app.core.error.MessageException
import n.d_2
import n.f_2
import n.t

/**
 * API 回调
 */
abstract class ApiCallback<T> : f_2<BaseResponse<T>> {

    /**
     * 请求失败回调
     */
    override fun a(call: d_2<BaseResponse<T>>, throwable: Throwable) {
        // Every failure, including the two raised from b below, ends here, so onFinish runs
        // exactly once per call.
        onFinish()
    }

    /**
     * 请求响应回调
     */
    override fun b(call: d_2<BaseResponse<T>>, response: t<BaseResponse<T>>) {
        val result = response.a()
        // A missing body and a non-success result both go through a and never reach onSuccess.
        if (result == null) {
            a(call, MessageException("Network error, please try again later."))
            return
        }
        if (result.result != BaseResponse.SUCCESS) {
            a(call, ApiException(result.result, result.message ?: "---------------"))
            return
        }
        // Success with null data calls onEmpty instead; onFinish follows either way.
        result.data?.let {
            onSuccess(data = it)
        } ?: onEmpty()
        onFinish()
    }

    open fun onEmpty() {

    }

    /**
     * 成功回调
     */
    abstract fun onSuccess(data: T)

    /**
     * 结束回调
     */
    abstract fun onFinish()

}
