/*
 * Callbacks the call manager delivers for connection, remote-user and video-stall events.
 */
package app.agora

interface RtcCallEventListener {
    fun onConnected()
    fun onRemoteVideoResumed()
    fun onUserOffline(reason: Int)
    fun onStatsTick(secCount: Long)
    fun onUserJoined(uid: Int)
    fun onConnectionLost()
    fun onRemoteVideoStalled()
}
