package chat.api

import app.net.callback.ErrorHandlingCallback
import app.net.callback2.BaseResponse
import n.d_2

/**
 * Ignores every outcome, so a failed token upload is neither retried nor surfaced here.
 */
class FirebaseTokenCallback: ErrorHandlingCallback<String>() {
    override fun onSuccess(response: String) {
    }

    override fun onEmpty() {
    }

    override fun onFinish() {
    }

    override fun onFailure(call: d_2<BaseResponse<String>>, t: Throwable) {
    }

}
