/*
 * Wraps ChatApiService calls, getting the service from RetrofitManager on every call and
 * enqueueing it to run asynchronously. Only sendRequest reports back to the caller, while
 * heartbeat and token uploads use callbacks that ignore the result.
 */
package chat.api

import app.net.callback.ErrorHandlingCallback
import chat.api.service.ChatApiService
import app.core.RetrofitManager
import com.dralalin.libmaribase.data.model.MariUserInfo

class ChatRepository{

    fun sendRequest(type: String,observer: ErrorHandlingCallback<MariUserInfo>){
        // The !! throws if RetrofitManager returns no service.
        RetrofitManager.getInstance()
            .getService(ChatApiService::class.java)!!.getAibInfo(type)
            .enqueue(observer)
    }

    fun sendHeartbeat(){
        RetrofitManager.getInstance()
            .getService(ChatApiService::class.java)!!.heartbeat()
            .enqueue(HeartbeatCallback())
    }

    fun uploadFirebaseToken(firebaseToken:String) {
        RetrofitManager.getInstance()
            .getService(ChatApiService::class.java)!!
            .uploadFirebaseToken(firebaseToken)
            .enqueue(FirebaseTokenCallback())
    }
}
