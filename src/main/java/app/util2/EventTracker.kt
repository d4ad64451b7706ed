package app.util2

import app.core.AppConfig
import e.e.a
import f.h.a.b

object EventTracker {

    private val disabledFlag by lazy { AppConfig.instance.isDebugEnabled() }

    private val paramsMap by lazy { a<String, String?>() }


    fun isDisabled(): Boolean { return disabledFlag }

    fun getParams() = paramsMap


    fun identity(id: String): String {
        return id
    }

    fun reportRobotConversion(uid: Int, type: String, goodsID: String) {

        if (isDisabled()) {  return }

        with(getParams()) {
            clear()
            put("uid",  uid.toString())
            put("type", type)
            put("goodsID", goodsID)
        }
        val eventId = identity("robot_conversion")
        b.d(eventId, getParams())
    }


    fun reportDiamondsRecharge(type: String?) {
        if (isDisabled()) {  return }

        with(getParams()) {
            clear()
            put("type", type)
        }
        val eventId = identity("c_diamondsrecharge")
        b.d(eventId, getParams())
    }

    fun reportHangup(type: String?) {
        if (isDisabled()) {  return }

        with(getParams()) {
            clear()
            put("type", type)
        }
        val eventId = identity("c_hangup")
        b.d(eventId, getParams())
    }

    fun reportInformation(type: String?) {
        if (isDisabled()) {  return }

        with(getParams()) {
            clear()
            put("type", type)
        }
        val eventId = identity("c_information")
        b.d(eventId, getParams())
    }

    fun reportLike(type: String?) {
        if (isDisabled()) {  return }

        with(getParams()) {
            clear()
            put("type", type)
        }
        val eventId = identity("c_like")
        b.d(eventId, getParams())
    }

    fun reportLogin(type: String?) {
        if (isDisabled()) {  return }

        with(getParams()) {
            clear()
            put("type", type)
        }
        val eventId = identity("c_login")
        b.d(eventId, getParams())
    }

    fun reportMute(type: String?) {
        if (isDisabled()) {  return }

        with(getParams()) {
            clear()
            put("type", type)
        }
        val eventId = identity("c_mute")
        b.d(eventId, getParams())
    }

    fun reportNewOpenVip(type: String?) {
        if (isDisabled()) {  return }

        with(getParams()) {
            clear()
            put("type", type)
        }
        val eventId = identity("_newopenvip")
        b.d(eventId, getParams())
    }

    fun reportNewRecharge(type: String?) {
        if (isDisabled()) {  return }

        with(getParams()) {
            clear()
            put("type", type)
        }
        val eventId = identity("_newrecharge")
        b.d(eventId, getParams())
    }

    fun reportOpenVip(type: String?) {
        if (isDisabled()) {  return }

        with(getParams()) {
            clear()
            put("type", type)
        }
        val eventId = identity("c_openvip")
        b.d(eventId, getParams())
    }

    fun reportPickup(type: String?) {
        if (isDisabled()) {  return }

        with(getParams()) {
            clear()
            put("type", type)
        }
        val eventId = identity("c_pickup")
        b.d(eventId, getParams())
    }

    fun reportQuickDiamonds(type: String?) {
        if (isDisabled()) {  return }

        with(getParams()) {
            clear()
            put("type", type)
        }
        val eventId = identity("c_quickdiamonds")
        b.d(eventId, getParams())
    }

    fun reportRemindVip(type: String?) {
        if (isDisabled()) {  return }

        with(getParams()) {
            clear()
            put("type", type)
        }
        val eventId = identity("c_remindvip")
        b.d(eventId, getParams())
    }

    fun reportTextChat(type: String?) {
        if (isDisabled()) {  return }

        with(getParams()) {
            clear()
            put("type", type)
        }
        val eventId = identity("c_textchat")
        b.d(eventId, getParams())
    }

    fun reportUnlike(type: String?) {
        if (isDisabled()) {  return }

        with(getParams()) {
            clear()
            put("type", type)
        }
        val eventId = identity("c_unlike")
        b.d(eventId, getParams())
    }

    fun reportUnmute(type: String?) {
        if (isDisabled()) {  return }

        with(getParams()) {
            clear()
            put("type", type)
        }
        val eventId = identity("c_unmute")
        b.d(eventId, getParams())
    }

    fun reportVideoCall(type: String) {
        if (isDisabled()) { return }

        with(getParams()) {
            clear()
            put("type", type)
        }
        val eventId = identity("c_videocall")
        b.d(eventId, getParams())
    }
}
