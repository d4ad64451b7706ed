package app.account

import app.dialog.callback.Cancelable
import app.dialog.callback.DialogHost
import app.dialog.callback.CallService
import app.dialog.callback.SessionControl
import app.dialog.callback.ImBridge

/**
 * Registry of the services that modules register at start (MariModuleAppInit) and other modules
 * use: the session (SessionControl), the call service (CallService), the recharge host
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

    var sessionControl: SessionControl? = null
        private set
    var callService: CallService? = null
        private set
    var dialogHost: DialogHost? = null
        private set
    var imBridge: ImBridge? = null
        private set
    private var cancelable: Cancelable? = null

    fun register(control: SessionControl) {
        sessionControl = control
    }

    fun register(service: CallService) {
        callService = service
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

    @JvmName("sessionControlSlot")
    fun getSessionControl() = sessionControl

    fun getCancelable() = cancelable
}
