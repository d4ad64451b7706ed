package app.dialog.callback

import androidx.lifecycle.LifecycleOwner

interface VideoCallView {
    fun setName(sessionId: String)
    fun setLabel(state: Int, sessionId: String)
    fun sendStatusMessage(messageType: Int, id: Int, sessionId: String)
    /**
     * A caller that omits force passes false.
     */
    fun sendVideoCallStatusMessage(
        roomId: Int,
        status: Int,
        sessionId: String,
        force: Boolean = false,
    )
    fun observeCount(listener: (Int) -> Unit)
    fun hangUp()
    fun sendMessage(peerId: Int, mode: Int, data: String)
    /**
     * The return type is nullable, so callers must handle a null result.
     */
    fun findIndex(refresh: Boolean, pagePosition: Int): Int?
    fun bindLifecycle(owner: LifecycleOwner)
    fun reset()
    fun release()
    val state: Int
    val code: Int
    val count: Int
    val callDuration: Int
    val retryCount: Int
    val status: Int
    val roomId: String
}
