/*
 * Receives the heartbeat response and discards it: success, empty body, failure and finish have no
 * effect.
 */
package chat.api

import app.net.callback.ErrorHandlingCallback
import app.net.callback2.BaseResponse
import retrofit2.Call

class HeartbeatCallback : ErrorHandlingCallback<String>(){
    override fun onSuccess(response: String) {

    }

    override fun onEmpty() {

    }

    override fun onFinish() {

    }

    override fun onFailure(call: Call<BaseResponse<String>>, t: Throwable) {

    }
}
