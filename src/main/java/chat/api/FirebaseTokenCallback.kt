/*
 * Receives the Firebase token upload outcome and ignores every case: success, empty body, failure
 * and finish all do nothing.
 */
package chat.api

import app.net.callback.ErrorHandlingCallback
import app.net.callback2.BaseResponse
import retrofit2.Call

class FirebaseTokenCallback: ErrorHandlingCallback<String>() {
    override fun onSuccess(response: String) {
    }

    override fun onEmpty() {
    }

    override fun onFinish() {
    }

    override fun onFailure(call: Call<BaseResponse<String>>, t: Throwable) {
    }

}
