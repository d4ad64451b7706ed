package app.net.callback2

import app.core.error.ApiException
import app.core.error.MessageException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * API 回调
 */
abstract class ApiCallback<T> : Callback<BaseResponse<T>> {

    /**
     * 请求失败回调
     */
    override fun onFailure(call: Call<BaseResponse<T>>, throwable: Throwable) {
        // Every failure, including the two raised from onResponse below, ends here, so onFinish runs
        // exactly once per call.
        onFinish()
    }

    /**
     * 请求响应回调
     */
    override fun onResponse(call: Call<BaseResponse<T>>, response: Response<BaseResponse<T>>) {
        val result = response.body()
        // A missing body and a non-success result both go through onFailure and never reach onSuccess.
        if (result == null) {
            onFailure(call, MessageException("Network error, please try again later."))
            return
        }
        if (result.result != BaseResponse.SUCCESS) {
            onFailure(call, ApiException(result.result, result.message ?: "---------------"))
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
