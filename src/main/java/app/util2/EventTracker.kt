/*
 * Sends analytics events to Flurry, one method per event name, unless the app's debug flag is on.
 * Each report method follows the same sequence: it returns early when disabled, clears the shared
 * parameter map, fills it with the event's values, then logs the event id with that map. Because
 * the map is reused, each method must clear it before filling it, or earlier parameters would be
 * sent with a later event.
 */
package app.util2

import app.core.AppConfig
import androidx.collection.ArrayMap
import com.flurry.android.FlurryAgent

object EventTracker {

    val instance get() = this

    /**
     * Evaluated once on first use, so a later change to the debug setting has no effect for the
     * rest of the process.
     */
    private val disabledFlag by lazy { AppConfig.isDebugEnabled() }

    /**
     * A single map shared by all report methods; values may be null because nullable type
     * arguments are stored as they are.
     */
    private val paramsMap by lazy { ArrayMap<String, String?>() }


    fun isDisabled(): Boolean { return disabledFlag }

    /**
     * Returns the live shared map rather than a copy; any report call clears and refills it.
     */
    fun getParams() = paramsMap


    /**
     * Returns the id unchanged, so the logged event name is exactly the literal passed in.
     */
    fun identity(id: String): String {
        return id
    }

    /**
     * Logs "robot_conversion" with three parameters, with uid turned into its decimal string. This
     * is the only report method that sends more than the single "type" parameter.
     */
    fun reportRobotConversion(uid: Int, type: String, goodsID: String) {

        if (isDisabled()) {  return }

        with(getParams()) {
            clear()
            put("uid",  uid.toString())
            put("type", type)
            put("goodsID", goodsID)
        }
        val eventId = identity("robot_conversion")
        FlurryAgent.logEvent(eventId, getParams())
    }


    /**
     * Like the report methods after it, logs one "type" parameter whose value may be null.
     */
    fun reportDiamondsRecharge(type: String?) {
        if (isDisabled()) {  return }

        with(getParams()) {
            clear()
            put("type", type)
        }
        val eventId = identity("c_diamondsrecharge")
        FlurryAgent.logEvent(eventId, getParams())
    }

    fun reportHangup(type: String?) {
        if (isDisabled()) {  return }

        with(getParams()) {
            clear()
            put("type", type)
        }
        val eventId = identity("c_hangup")
        FlurryAgent.logEvent(eventId, getParams())
    }

    fun reportInformation(type: String?) {
        if (isDisabled()) {  return }

        with(getParams()) {
            clear()
            put("type", type)
        }
        val eventId = identity("c_information")
        FlurryAgent.logEvent(eventId, getParams())
    }

    fun reportLike(type: String?) {
        if (isDisabled()) {  return }

        with(getParams()) {
            clear()
            put("type", type)
        }
        val eventId = identity("c_like")
        FlurryAgent.logEvent(eventId, getParams())
    }

    fun reportLogin(type: String?) {
        if (isDisabled()) {  return }

        with(getParams()) {
            clear()
            put("type", type)
        }
        val eventId = identity("c_login")
        FlurryAgent.logEvent(eventId, getParams())
    }

    fun reportMute(type: String?) {
        if (isDisabled()) {  return }

        with(getParams()) {
            clear()
            put("type", type)
        }
        val eventId = identity("c_mute")
        FlurryAgent.logEvent(eventId, getParams())
    }

    fun reportNewOpenVip(type: String?) {
        if (isDisabled()) {  return }

        with(getParams()) {
            clear()
            put("type", type)
        }
        // The ids for this event and for reportNewRecharge start with an underscore instead of the
        // "c_" prefix used by the other single-type events.
        val eventId = identity("_newopenvip")
        FlurryAgent.logEvent(eventId, getParams())
    }

    fun reportNewRecharge(type: String?) {
        if (isDisabled()) {  return }

        with(getParams()) {
            clear()
            put("type", type)
        }
        val eventId = identity("_newrecharge")
        FlurryAgent.logEvent(eventId, getParams())
    }

    fun reportOpenVip(type: String?) {
        if (isDisabled()) {  return }

        with(getParams()) {
            clear()
            put("type", type)
        }
        val eventId = identity("c_openvip")
        FlurryAgent.logEvent(eventId, getParams())
    }

    fun reportPickup(type: String?) {
        if (isDisabled()) {  return }

        with(getParams()) {
            clear()
            put("type", type)
        }
        val eventId = identity("c_pickup")
        FlurryAgent.logEvent(eventId, getParams())
    }

    fun reportQuickDiamonds(type: String?) {
        if (isDisabled()) {  return }

        with(getParams()) {
            clear()
            put("type", type)
        }
        val eventId = identity("c_quickdiamonds")
        FlurryAgent.logEvent(eventId, getParams())
    }

    fun reportRemindVip(type: String?) {
        if (isDisabled()) {  return }

        with(getParams()) {
            clear()
            put("type", type)
        }
        val eventId = identity("c_remindvip")
        FlurryAgent.logEvent(eventId, getParams())
    }

    fun reportTextChat(type: String?) {
        if (isDisabled()) {  return }

        with(getParams()) {
            clear()
            put("type", type)
        }
        val eventId = identity("c_textchat")
        FlurryAgent.logEvent(eventId, getParams())
    }

    fun reportUnlike(type: String?) {
        if (isDisabled()) {  return }

        with(getParams()) {
            clear()
            put("type", type)
        }
        val eventId = identity("c_unlike")
        FlurryAgent.logEvent(eventId, getParams())
    }

    fun reportUnmute(type: String?) {
        if (isDisabled()) {  return }

        with(getParams()) {
            clear()
            put("type", type)
        }
        val eventId = identity("c_unmute")
        FlurryAgent.logEvent(eventId, getParams())
    }

    /**
     * The only single-parameter report whose type must be non-null.
     */
    fun reportVideoCall(type: String) {
        if (isDisabled()) { return }

        with(getParams()) {
            clear()
            put("type", type)
        }
        val eventId = identity("c_videocall")
        FlurryAgent.logEvent(eventId, getParams())
    }
}
