/*
 * Wraps the Retrofit ApiService that RetrofitManager supplies: each method builds its request
 * parameters, creates the call and enqueues it asynchronously, either with a callback from the
 * caller or with one of the private callback classes. Only two private callbacks act on results.
 * UserInfoCallback saves fetched user info to UserInfoStore. SendMessageCallback updates the
 * diamond balance, deletes the stored chat params, lowers the per-user message count in KvStore
 * and posts the new balance on LiveEventBus. The other private callbacks drop results, and
 * refreshUserInfo and fetchUserInfo skip the request when no service is returned, while the other
 * methods throw through !!.
 */
package app.main.base.api

import android.util.ArrayMap
import app.main.base.api.service.ApiService
import app.net.callback.ErrorHandlingCallback
import app.db.store.ChatParamsStore
import app.db.store.UserInfoStore
import app.core.RetrofitManager
import app.net.callback2.BaseResponse
import app.util.store.KvStore
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dralalin.libmaribase.data.model.MariConfig
import com.dralalin.libmaribase.data.model.MariSendDeductionModel
import com.dralalin.libmaribase.data.model.MariUserInfo
import com.dralalin.libmaribase.objectBox.MariSendMessageChatParams
import retrofit2.Call

internal class ApiRepository {
  /**
   * 刷新用户信息
   */
  fun refreshUserInfo() {
    // Returns nothing to the caller; the outcome only shows up later, when UserInfoCallback writes
    // the user info into UserInfoStore.
    RetrofitManager.getInstance().getService(ApiService::class.java)
      ?.getUserInfo()
      ?.enqueue(UserInfoCallback())
  }

  /**
   * 用户信息获取接口
   */
  fun fetchUserInfo(callBackMari: ErrorHandlingCallback<MariUserInfo>) {
    // Hits the same endpoint as refreshUserInfo, but the caller's callback receives the result and
    // nothing is written to the store here.
    RetrofitManager.getInstance().getService(ApiService::class.java)
      ?.getUserInfo()
      ?.enqueue(callBackMari)
  }

  // 统一配置信息获取
  fun fetchAppConfig(observer: ErrorHandlingCallback<MariConfig>) {
    // !! throws NullPointerException if RetrofitManager returns no service, unlike the safe calls
    // above.
    val apiService: ApiService =
      RetrofitManager.getInstance().getService(ApiService::class.java)!!
    val stringApiCall = apiService.getAppConfig()
    stringApiCall.enqueue(observer)
  }

  fun leaveVideoCall() {
    RetrofitManager.getInstance().getService(ApiService::class.java)!!.leaveVideoCall()
      .enqueue(VideoLeaveCallback())

  }

  /**
   * 上报接口
   */
  fun reportAppEvent(uid: Int, kind: String, path: Int, observer: ErrorHandlingCallback<String?>) {
    // The keys uid, kind and path become the request body through the @Body parameter of
    // reportAppEvent.
    val paramInfo: androidx.collection.ArrayMap<String, Any?> = androidx.collection.ArrayMap()
    paramInfo.clear()
    paramInfo["uid"] = uid
    paramInfo["kind"] = kind
    paramInfo["path"] = path

    val apiService: ApiService =
      RetrofitManager.getInstance().getService(ApiService::class.java)!!
    val stringApiCall = apiService.reportAppEvent(paramInfo)
    stringApiCall.enqueue(observer)

  }

  /**
   * The params object is passed to SendMessageCallback as well, so that on success the same record
   * can be deleted and its count subtracted.
   */
  fun sendMessage(paramsCB: MariSendMessageChatParams) {
    val messageParams = androidx.collection.ArrayMap<String, Int?>()
    messageParams.clear()
    messageParams["receiverId"] = paramsCB.receiveId
    messageParams["quantity"] = paramsCB.count
    val apiService: ApiService =
      RetrofitManager.getInstance().getService(ApiService::class.java)!!
    val stringApiCall = apiService.sendPersonalMessage(messageParams)
    stringApiCall.enqueue(SendMessageCallback(paramsCB))
  }

  /**
   * A one-entry map keyed afInfo carries the caller's string as the body.
   */
  fun reportAfInfo(json: String) {
    val map = ArrayMap<String, String>(1)
    map["afInfo"] = json
    val apiService = RetrofitManager.getInstance().getService(
      ApiService::class.java
    )!!
    val stringApiCall = apiService.reportAfInfo(map)
    stringApiCall.enqueue(AfInfoCallback())
  }

  /**
   * Posts to the same base/statistic/af endpoint as reportAfInfo, differing only in the key
   * price_currency_code.
   */
  fun reportPriceCurrency(currency: String) {
    val map = ArrayMap<String, String>(1)
    map["price_currency_code"] = currency
    val apiService = RetrofitManager.getInstance().getService(
      ApiService::class.java
    )!!
    val stringApiCall = apiService.reportAfInfo(map)
    stringApiCall.enqueue(PriceCurrencyCallback())
  }

  private class UserInfoCallback : ErrorHandlingCallback<MariUserInfo>() {
    override fun onFinish() {

    }

    override fun onSuccess(body: MariUserInfo) {
      UserInfoStore.instance.saveUserInfo(body)
    }

    override fun onFailure(call: Call<BaseResponse<MariUserInfo>>, t: Throwable) {

    }
  }

  private class SendMessageCallback(private val params: MariSendMessageChatParams) :
    ErrorHandlingCallback<MariSendDeductionModel>() {
    override fun onSuccess(body: MariSendDeductionModel) {
      UserInfoStore.instance.updateRemainDiamonds(body.deposit)
      ChatParamsStore.instance.deleteParams(params)
      // The count is read and written under the same getUserKey key with no lower bound: a stored
      // 10 minus a params.count of 3 gives 7, and a stored 2 minus 3 gives -1.
      val chatCount =
        KvStore.instance.getInt(KvStore.instance.getUserKey("sp_send_message_count"))
      KvStore.instance.putInt(KvStore.instance.getUserKey("sp_send_message_count"), (chatCount - params.count))

      // 通知余额变化
      LiveEventBus.get("upData_balance", Long::class.java).post(body.deposit)
    }

    override fun onFinish() {

    }

  }

  /**
   * All four hooks are empty, so the leave-call result is ignored.
   */
  private class VideoLeaveCallback : ErrorHandlingCallback<String>() {
    override fun onFinish() {
    }

    override fun onFailure(call: Call<BaseResponse<String>>, t: Throwable) {

    }

    override fun onSuccess(body: String) {

    }

    override fun onEmpty() {
    }
  }

  /**
   * Success and failure are ignored; only onEmpty defers to the base class behaviour.
   */
  private class AfInfoCallback : ErrorHandlingCallback<String>() {
    override fun onFinish() {

    }


    override fun onFailure(call: Call<BaseResponse<String>>, t: Throwable) {

    }

    override fun onSuccess(body: String) {

    }

    override fun onEmpty() {
      super.onEmpty()
    }
  }

  /**
   * Same handling as AfInfoCallback: only onEmpty reaches the base class.
   */
  private class PriceCurrencyCallback : ErrorHandlingCallback<String>() {
    override fun onFinish() {

    }


    override fun onFailure(call: Call<BaseResponse<String>>, t: Throwable) {

    }

    override fun onSuccess(body: String) {

    }

    override fun onEmpty() {
      super.onEmpty()
    }
  }

}
