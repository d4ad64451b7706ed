/*
 * Decides whether to prompt an incoming call and carries it through a fixed chain.
 * autoGreetIfEligible checks the current user, an attempt cap, the call-service and dialog state,
 * and the network. loadAibUser then fetches a caller from the server, caches its simple profile
 * and hands it to startCallIfAffordable. That method compares diamonds with the caller's charge
 * and routes to the video page through navigateToVideoCall. callAttempts is the only state that
 * changes across calls.
 */
package chat.call

import com.alibaba.android.arouter.launcher.ARouter
import app.net.callback.ErrorHandlingCallback
import app.db.store.UserInfoStore
import app.util2.BlockedUsers
import app.util2.NetworkUtils
import chat.api.ChatRepository
import app.net.callback2.BaseResponse
import app.account.AccountManager
import com.dralalin.libmaribase.base.MariBaseApp
import com.dralalin.libmaribase.data.model.MariSimpleUserInfo
import com.dralalin.libmaribase.data.model.MariUserInfo
import retrofit2.Call

class CallPrompter{
    /**
     * Starts at -1 and is incremented before the cap check, so 21 calls (values 0 through 20) can
     * pass. Calls stopped by the later checks still use up an attempt, and nothing here resets the
     * counter.
     */
    var callAttempts = -1
    var freeType = 0
    val paidType = 1


    /**
     * 当前用户 auth 不为 2 且未开启免打扰时，在有限次数内、无其他弹窗占用且网络可用时请求一个来电用户；
     * 有剩余钻石时 type 为 paidType，否则为 freeType。
     */
    fun autoGreetIfEligible(){
        val user = UserInfoStore.instance.getCurrentUser()
        if (user == null){
            return
        }
        if (user.auth == 2 || user.isDND){
            return
        }
        callAttempts++
        if (callAttempts > 20){
            return
        }
        // A null call service stops the request here; startCallIfAffordable also needs it to
        // place a real call.
        if (AccountManager.getInstance().callService == null)
            return
        if (AccountManager.getInstance().callService!!.isCallOnScreen())
            return
        if(AccountManager.getInstance().dialogHost!=null && AccountManager.getInstance().dialogHost!!.isReady()){
            return
        }

        if (AccountManager.getInstance().getCancelable() !=null && AccountManager.getInstance().getCancelable()!!.isAvailable()){
            return
        }
        if (NetworkUtils.isNetworkAvailable(MariBaseApp.getApplication())){
            // A missing balances object counts as 0 diamonds. Example: 3 remaining diamonds
            // request type "1", and 0 requests "0".
            val totalInpour: Long? = user.balances?.remainDiamonds ?: 0L
            var tp = freeType
            if (totalInpour!=null&&totalInpour>0){
                tp = paidType
            }
            loadAibUser(tp.toString())
        }
    }

    fun loadAibUser(type:String){
        ChatRepository().sendRequest(type,object : ErrorHandlingCallback<MariUserInfo>(){
            override fun onSuccess(response: MariUserInfo) {
                // Blocked callers are dropped before their profile is saved, so nothing is cached
                // or opened for them.
                if (BlockedUsers.instance.isBlocked(response.uid))
                    return
                val info = MariSimpleUserInfo()
                info.nickname =  response.nickname
                // A null portrait is stored as an empty string.
                info.portrait = if (response.portrait == null) "" else response.portrait
                info.uid =  response.uid
                UserInfoStore.instance.saveSimpleUserInfo(info)
                startCallIfAffordable(response)
            }

            override fun onEmpty() {

            }

            override fun onFailure(call: Call<BaseResponse<MariUserInfo>>, t: Throwable) {
                t.message
            }
        })
    }

    /**
     * 无来电用户时余额需 > 0，否则余额需 ≥ charge；
     * 不满足或 uid 为 0 时直接以非真实来电打开视频页。
     */
    fun startCallIfAffordable(caller: MariUserInfo?) {
        val remain = UserInfoStore.instance.getCurrentUser()?.balances?.remainDiamonds ?: 0L
        // Example: with 50 remaining and a charge of 60 the check fails, so the page opens as a
        // non-real call with an empty channel id. A charge of 50 would pass.
        val enough = if (caller == null) remain > 0 else (caller.charge <= remain)
        if (!enough || caller?.uid == 0) {
            val isRealCall = false
            navigateToVideoCall(caller, isRealCall, "")
            return
        }

        var isRealCall = true
        // If the call service is null, no navigation happens at all; otherwise the channel
        // fetch result decides isRealCall and the channel id.
        AccountManager.getInstance().callService
            ?.fetchChannel(caller?.uid!!) { result, s ->
                isRealCall = result
                navigateToVideoCall(caller, isRealCall, s)
            }
    }
    fun navigateToVideoCall(caller: MariUserInfo?, isRealCall: Boolean,channelId:String){
        // A null caller is routed with uid 0.
        val uid = caller?.uid ?: 0
        ARouter.getInstance()
            .build("/video/called")
            .withInt("callUid", uid)
            .withInt("isCall",3)
            .withBoolean("is_real_call",isRealCall)
            .withString("channel_id",channelId)
            .navigation()
    }
}
