/*
 * Adapts an Int lambda to a RongIMClient callback: non-null results pass through, errors pass 0,
 * null results are dropped.
 */
package app.mari.binding

import io.rong.imlib.RongIMClient

class IntResultCallback(private val back: (Int) -> Unit) : RongIMClient.ResultCallback<Int>() {
    override fun onSuccess(value: Int?) {
        if (value != null) {
            back.invoke(value)
        }
    }

    override fun onError(errorCode: RongIMClient.ErrorCode?) {
        back.invoke(0)
    }
}
