/*
 * The IM bridge that AccountManager holds once a module registers it: it sets up, connects and
 * logs out of IM, sends gift and call status messages, reports unread counts to a listener, and
 * exposes call status codes.
 */
package app.dialog.callback

import androidx.lifecycle.LifecycleOwner

interface ImBridge {
    fun initIm(json: String)
    fun sendGiftMessage(targetId: Int, json: String)
    fun sendCallStatusQuiet(targetId: Int, status: Int, duration: String)
    /**
     * A caller that omits isVideoTag passes false.
     */
    fun sendVideoCallTag(
        targetId: Int,
        status: Int,
        duration: String,
        isVideoTag: Boolean = false,
    )
    fun observeUnreadCount(listener: (Int) -> Unit)
    fun connectIm()
    fun sendCallStatus(targetId: Int, status: Int, duration: String)
    fun callStatusTextRes(isMessage: Boolean, status: Int): Int?
    fun countSentMessages(owner: LifecycleOwner)
    fun logoutIm()
    fun release()
    /**
     * Each status code comes from the implementation, so a caller needs no value of its own.
     */
    val notPickUpStatus: Int
    val userNotDiamondsStatus: Int
    val pickUpStatus: Int
    val myHangUpStatus: Int
    val userBusyStatus: Int
    val otherHangUpStatus: Int
    val chatActivityName: String
}
