package app.dialog.callback

/**
 * The video call service: whether a call page shows, the channel for a host (reported back
 * through the callback), call record upload and the RTM login and logout.
 */
interface CallService {
    fun isCallOnScreen(): Boolean
    fun fetchChannel(anchorUid: Int, callback: (Boolean, String) -> Unit)
    fun uploadCallRecords()
    fun rtmLogout()
    fun rtmLogin()
}
