/*
 * Wraps an Agora RtcEngine for a one-to-one video call. initialize creates the engine with an app
 * ID from KvStore, configures video and renders the local preview, and joinChannel then connects.
 * Engine callbacks in handler are filtered to the single remoteUid. View updates and
 * RtcCallEventListener notifications are wrapped in launchOnMain. The "LOCAL" tag decides which of
 * the two FrameLayouts shows the local stream, and the other shows the remote one. releaseEngine
 * destroys the engine and drops every reference, including the listener.
 */
package app.agora

import android.content.Context
import android.util.Log
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import app.outline.RoundOutlineProvider
import app.util.store.KvStore
import app.util2.launchOnMain
import com.dralalin.libmaribase.base.MariBaseApp
import io.agora.rtc.Constants
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.BeautyOptions
import io.agora.rtc.video.VideoCanvas
import io.agora.rtc.video.VideoEncoderConfiguration

class AgoraCallManager {
    var engine: RtcEngine? = null
        private set
    var localCallContainer: FrameLayout? = null
        private set
    private var remoteCallContainer: FrameLayout? = null
    private var context: Context? = null
    /**
     * Only events whose uid equals this value are handled. It starts at 0 and goes back to 0 when
     * the remote user goes offline, so the caller must set it before the peer's events get
     * through.
     */
    var remoteUid: Int = 0
    /**
     * Set on the first stats tick with no decoded frames and cleared when frames return, so the
     * stalled callback fires once per stall.
     */
    var isRemoteVideoStalled = false
    /**
     * Counts handled stats callbacks; callbacks skipped early while stalled are not counted.
     */
    var statusTickCount = 0L
    /**
     * releaseEngine clears this, and initialize runs releaseEngine before creating a new engine,
     * so assign the listener after initialize.
     */
    var callOverListener: RtcCallEventListener? = null

    private val handler: IRtcEngineEventHandler = object : IRtcEngineEventHandler() {
        override fun onRemoteVideoStats(stats: IRtcEngineEventHandler.RemoteVideoStats?) {
            if (stats == null || isNotRemoteUid(stats.uid))
                return
            // A decoder output rate of zero or less is treated as a stall.
            if (stats.decoderOutputFrameRate <= 0) {
                // already reported as stalled, skip this tick
                if (isRemoteVideoStalled) return
                isRemoteVideoStalled = true
                launchOnMain { callOverListener?.onRemoteVideoStalled() }
            } else {
                if (isRemoteVideoStalled) {
                    // The flag must be cleared before showRemoteVideo runs below, since that
                    // method only reports a stall and returns while the flag is set.
                    isRemoteVideoStalled = false
                    val remoteVideoLayout = getRemoteVideoLayout()
                    // Views are rebuilt only when the remote container exists and is hidden;
                    // otherwise recovery is silent.
                    if (remoteVideoLayout != null && remoteVideoLayout.visibility != View.VISIBLE) {
                        launchOnMain {
                            callOverListener?.onRemoteVideoResumed()
                            setupLocalVideo()
                            showRemoteVideo(stats.uid)
                        }
                    }
                }
            }
            // The tick is the counter minus one, divided by 30. Counts 1 to 30 give tick 0 and
            // count 31 gives 1, so the listener gets the same tick for 30 callbacks in a row.
            statusTickCount++
            val tick = (statusTickCount - 1) / 30
            launchOnMain { callOverListener?.onStatsTick(tick) }
        }

        override fun onUserJoined(uid: Int, elapsed: Int) {
            if (isNotRemoteUid(uid)) return
            launchOnMain { callOverListener?.onUserJoined(uid) }
        }

        override fun onRemoteSubscribeFallbackToAudioOnly(uid: Int, isFallbackOrRecover: Boolean) {
        }

        override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
            if (isNotRemoteUid(uid))
                return
            launchOnMain { showRemoteVideo(uid) }

        }

        override fun onUserMuteVideo(uid: Int, mute: Boolean) {
            if (isNotRemoteUid(uid))
                return
            launchOnMain { applyRemoteMute(uid, mute) }

        }

        override fun onError(err: Int) {
        }

        override fun onConnectionStateChanged(state: Int, reason: Int) {
            // Only the join-success reason triggers onConnected. Other state changes are ignored.
            if (reason == Constants.CONNECTION_CHANGED_JOIN_SUCCESS)
                launchOnMain { callOverListener?.onConnected() }
        }

        override fun onLocalPublishFallbackToAudioOnly(isFallbackOrRecover: Boolean) {
        }

        override fun onWarning(warn: Int) {
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            if (isNotRemoteUid(uid))
                return
            launchOnMain {
                // remove remote call from call layout
                clearRemoteViews()

                // notify listener that the remote user went offline
                callOverListener?.onUserOffline(reason)
            }
        }

        override fun onConnectionLost() {
            launchOnMain { callOverListener?.onConnectionLost() }
        }

        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            super.onJoinChannelSuccess(channel, uid, elapsed)
        }

        override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
            super.onNetworkQuality(uid, txQuality, rxQuality)
        }

        override fun onNetworkTypeChanged(type: Int) {
            super.onNetworkTypeChanged(type)
        }

    }

    private fun getLocalVideoLayout(): FrameLayout? {
        // With the "LOCAL" tag on localCallContainer the roles are direct. Otherwise the remote
        // container shows the local video; when only a remote container was given, there is no
        // remote layout at all.
        return if (localCallContainer?.tag == "LOCAL") localCallContainer else remoteCallContainer
    }

    private fun getRemoteVideoLayout(): FrameLayout? {
        return if (localCallContainer?.tag == "LOCAL") remoteCallContainer else localCallContainer
    }

    fun showRemoteVideo(uid: Int) {
        if (isRemoteVideoStalled) {
            callOverListener?.onRemoteVideoStalled()
            return
        }
        // Clears the remote container. For a nonzero uid it then creates a renderer surface, binds
        // it to that uid and tags it with the uid so that applyRemoteMute can match it later.
        val remoteVideoLayout = getRemoteVideoLayout()
        remoteVideoLayout?.removeAllViews()

        if ((remoteVideoLayout == null || remoteVideoLayout.childCount < 1) && uid != 0) {
            val surface = RtcEngine.CreateRendererView(context)
            configureRenderView(remoteVideoLayout, surface)
            remoteVideoLayout?.addView(surface)
            // render mode 1
            engine?.setupRemoteVideo(VideoCanvas(surface, 1, uid))
            surface.tag = uid
        }
    }

    /**
     * Runs on every initialize, even when the engine already exists. It turns on video and beauty
     * effects, sets the communication profile and audio-only fallback for both sending and
     * receiving, and sets up a 640x360, 15 fps, fixed-portrait encoder.
     */
    private fun configureEngine() {
        engine?.enableVideo()

        val beautyOptions = BeautyOptions(2, 0.75f, 0.8f, 0.85f)
        engine?.setBeautyEffectOptions(true, beautyOptions)

        engine?.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION)

        engine?.setRemoteSubscribeFallbackOption(Constants.STREAM_FALLBACK_OPTION_AUDIO_ONLY)

        engine?.setLocalPublishFallbackOption(Constants.STREAM_FALLBACK_OPTION_AUDIO_ONLY
        )

        engine?.setVideoEncoderConfiguration(
            VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_640x360,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
            )
        )
    }

    private fun isNotRemoteUid(currentUid: Int): Boolean {
        return currentUid != remoteUid
    }

    /**
     * Creates the engine if needed and attaches the video containers.
     */

    fun initialize(
        remoteCallContainer: FrameLayout?,
        localCallContainer: FrameLayout?
    ) {
        // When no engine exists, releaseEngine first clears leftover state and the SDK's engine
        // instance. A creation failure is rethrown as a RuntimeException carrying the original
        // stack trace.
        if (engine == null) { //Do not initializing RtcEngine if already exist
            releaseEngine()
            context = MariBaseApp.getApplication()
            try {
                engine =
                    RtcEngine.create(context, KvStore.getString("SP_AGORA_APP_ID"), handler)
            } catch (e: Exception) {
                throw RuntimeException(
                    "NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(
                        e
                    )
                )
            }
        }

        // The remote container is always replaced, but the local one only when one is given. With
        // no local container, the remote one is tagged "LOCAL" and shows the local preview.
        this.remoteCallContainer = remoteCallContainer

        if (localCallContainer != null) {
            this.localCallContainer = localCallContainer
            localCallContainer.tag = "LOCAL"

        } else
            remoteCallContainer?.tag = "LOCAL"

        // Configuration and the local preview depend on the engine and containers set above.
        configureEngine()

        setupLocalVideo()
    }

    fun joinChannel(token: String, channel: String, Uid: Int) {
        // The fixed "OpenVCall" string is passed as the join's optional info.
        engine?.joinChannel(token, channel, "OpenVCall", Uid)
    }


    fun setupLocalVideo() {
        // Rebuilds the preview in whichever container getLocalVideoLayout picks, so after a tag
        // swap the preview moves there.
        val localLayout = getLocalVideoLayout()
        localLayout?.removeAllViews()
        if (localLayout?.childCount!! >= 1) return
        val surface = RtcEngine.CreateRendererView(context)
        configureRenderView(localLayout, surface)
        localLayout!!.addView(surface)
        // render mode 1
        engine?.setupLocalVideo(VideoCanvas(surface, 1, 0))
    }


    /**
     * With no engine the null-safe calls are skipped, but RtcEngine.destroy still runs. Afterwards
     * initialize must run again before the other calls have any effect.
     */
    fun releaseEngine() {
        engine?.leaveChannel()
        engine?.stopPreview()
        RtcEngine.destroy()
        engine = null
        localCallContainer = null
        remoteCallContainer = null
        context = null
        callOverListener = null
    }


    fun muteLocalAudio(mute: Boolean) {
        engine?.muteLocalAudioStream(mute)
    }

    /**
     * Clears all remote video views
     */
    private fun clearRemoteViews() {
        remoteUid = 0 //reset value to be used to validate same remote user
        // After the reset, events from the departed uid are filtered out until the caller sets
        // remoteUid again.
        val remote = getRemoteVideoLayout()
        remote?.removeAllViews()
    }

    /**
     * Applies mute state to remote video view
     */
    private fun applyRemoteMute(uid: Int, muted: Boolean) {
        val remoteLayout: FrameLayout? = getRemoteVideoLayout()
        // The surface's tag holds the uid set in showRemoteVideo. The view is hidden or shown only
        // when that tag matches, so a mute for another uid leaves it unchanged.
        if (remoteLayout?.childCount!! < 1) return
        val surface = remoteLayout!!.getChildAt(0) as SurfaceView
        if ((surface.tag as Int) == uid)
            surface.visibility =
                if (muted) View.GONE else View.VISIBLE
    }

    fun renewToken(token: String?) {
        engine?.renewToken(token)
    }

    fun setToken(token: String?) = renewToken(token)

    fun release() = releaseEngine()

    /** The container that holds the local video, tagged "LOCAL" until the views are swapped. */
    fun mainView(): View? = localCallContainer

    /**
     * Only written by applyLocalOnTop and read back through isLocalOnTop.
     */
    private var localOnTop = true

    fun isLocalOnTop() = localOnTop

    /** Draws each user's video into the container its tag now names. */
    fun swapViews() {
        // Local first, then remote only when a remote user is known; passing uid 0 would just
        // leave the remote container empty.
        setupLocalVideo()
        if (remoteUid != 0) showRemoteVideo(remoteUid)
    }

    /** Keeps the small window (the local video's, unless swapped) above the other. */
    fun applyLocalOnTop(onTop: Boolean) {
        localOnTop = onTop
        // With onTop true the local video's container is raised, otherwise the remote one's.
        val small = if (onTop) getLocalVideoLayout() else getRemoteVideoLayout()
        small?.bringToFront()
    }

    fun setSpeakerphone(on: Boolean) {
        engine?.setEnableSpeakerphone(on)
    }

    private fun configureRenderView(layout: FrameLayout?, surface: SurfaceView) {
        // Styling follows the container object, not the tag. Any surface in localCallContainer is
        // clipped to a RoundOutlineProvider outline and drawn as a media overlay above the other
        // surface.
        if (localCallContainer == layout) {
            surface.outlineProvider = RoundOutlineProvider(20f)
            surface.clipToOutline = true
            surface.setZOrderMediaOverlay(true)
        } else {
            surface.outlineProvider = null
            surface.setZOrderMediaOverlay(false)
        }
        // Every surface is marked secure, which keeps its content out of screenshots and off
        // non-secure displays.
        surface.setSecure(true)
    }

}
