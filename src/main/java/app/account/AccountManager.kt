package app.account

import app.dialog.callback.Cancelable
import app.dialog.callback.DialogHost
import app.dialog.callback.DialogViewHelper
import app.dialog.callback.PlaybackControl
import app.dialog.callback.ImBridge

/**
 * Registry of the services that modules register at start (MariModuleAppInit) and other modules
 * use: the session (PlaybackControl), the call service (DialogViewHelper), the recharge host
 * (DialogHost), the IM bridge (ImBridge) and the pay page check (Cancelable). A slot is null
 * until its module registers.
 */
object AccountManager {

    val instance: AccountManager
        get() = this

    @JvmName("manager")
    fun getInstance(): AccountManager = this

    fun instance(): AccountManager = this

    fun get(): AccountManager = this

    var playbackControl: PlaybackControl? = null
        private set
    var dialogViewHelper: DialogViewHelper? = null
        private set
    var dialogHost: DialogHost? = null
        private set
    var imBridge: ImBridge? = null
        private set
    private var cancelable: Cancelable? = null

    fun register(control: PlaybackControl) {
        playbackControl = control
    }

    fun register(helper: DialogViewHelper) {
        dialogViewHelper = helper
    }

    fun register(host: DialogHost) {
        dialogHost = host
    }

    fun registerHandler(view: ImBridge) {
        imBridge = view
    }

    fun setWebActivityChecker(checker: Cancelable) {
        cancelable = checker
    }

    @JvmName("playbackControlSlot")
    fun getPlaybackControl() = playbackControl

    fun getCancelable() = cancelable
}
