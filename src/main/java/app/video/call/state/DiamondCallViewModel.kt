/*
 * Decides what a pickup action does on a diamond-charged call, using the waiting flag and the
 * numeric callStatus from the base class. The action does nothing until state.status holds a
 * value. When not waiting, it reports pickup event 2 or 3 depending on balance and starts the
 * call. When waiting, a low balance refuses with NO_DIAMONDS_REFUSE and raises rechargeEvent. An
 * ended call sets counter to 1, and any other status only reports event 1.
 */
package app.video.call.state

import app.livedata.ObservableValue
import app.net.callback.ErrorHandlingCallback
import app.util2.EventTracker
import app.videochat.callapi.CallRefuseType
import mari.video.databinding.ResIds

class DiamondCallViewModel : CallViewModel() {
    var waiting = false

    val actionHolder by lazy { ActionHolder() }

    inner class ActionHolder {
        // Reacts to the pickup action once a call status is known
        val action: () -> Unit = {
            state.status.value?.also {
                if (!waiting) {
                    if (isBalanceLow()) {
                        EventTracker.instance.reportPickup("2")
                    } else {
                        EventTracker.instance.reportPickup("3")
                    }
                    startCall()
                } else {
                    if (isBalanceLow()) {
                        EventTracker.instance.reportPickup("2")
                        // messageRes is set through value rather than postValue here, so this
                        // branch has to run on the main thread.
                        messageRes.value = ResIds.mari_video_diamond_insufficient
                        refuse(CallRefuseType.NO_DIAMONDS_REFUSE)
                        state.rechargeEvent.value = 1
                    } else if (isCallEnded()) {
                        EventTracker.instance.reportPickup("4")
                        counter.value = 1
                    } else {
                        EventTracker.instance.reportPickup("1")
                    }
                }
            }
        }

    }

    val counter by lazy { ObservableValue<Int>() }

    override fun refuse(refuseType: CallRefuseType) {
        // The third argument is !waiting, so a refusal made while waiting passes false.
        repo.refuseCall(callId, refuseType, !waiting, mode, object : ErrorHandlingCallback<String>() {
            override fun onSuccess(body: String) {

            }

            override fun onEmpty() {

            }

            override fun onFinish() {

            }

        })
    }

    override fun canHangUp(): Boolean {
        // Hang-up is refused exactly while callStatus is 3, and allowed for every other status,
        // including 5.
        return !isBalanceLow()
    }

    fun isBalanceLow(): Boolean {
        return this.callStatus == 3
    }

    fun isCallEnded(): Boolean {
        return this.callStatus == 5
    }

}
