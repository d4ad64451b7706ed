/*
 * Plays one video in a secure window, reached through the router path below. It reads a Uri from
 * the launching intent and hands it to a VideoView with a MediaController, then starts playback. A
 * progress bar stays visible until the player reports it is prepared. Playback errors become a
 * toast instead of the platform's error dialog.
 */
package com.dralalin.modulemarivideoplay

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import android.widget.MediaController

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.facade.annotation.Route

import app.util.ToastHelper
import app.util2.StatusBarHelper
import android.widget.ProgressBar
import android.widget.VideoView
import app.core.video.R.id as VideoIds
import app.core.video.R.layout as VideoLayouts

@Route(
    path = "/VideoPlayer/videoPlay"
)
class MariNativePlayerActivity : AppCompatActivity() {

    lateinit var mUri: Uri

    var mediaController: MediaController? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays while the
        // video shows.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        setContentView(VideoLayouts.mari_activity_native_player)
        var toolbar = findViewById<View>(VideoIds.iToolbar)
        StatusBarHelper.fitToolbar(this@MariNativePlayerActivity, toolbar)
        StatusBarHelper.applyStatusBar(this@MariNativePlayerActivity)

        // The caller must put a Uri under "videoPath". A missing extra throws at the non-null
        // assertion, and any other Parcelable type fails the cast.
        mUri = intent.getParcelableExtra<Parcelable>("videoPath")!! as Uri

        val mVideoView = findViewById<VideoView>(VideoIds.mVideoView)
        val mProgressBar = findViewById<ProgressBar>(VideoIds.mProgressBar)
        mediaController = MediaController(this)
        mVideoView.setMediaController(mediaController)
        mVideoView.setVideoURI(mUri)
        mVideoView.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(player: MediaPlayer?) {
                mProgressBar.visibility = View.GONE
            }
        })
        mVideoView.setOnErrorListener(object : MediaPlayer.OnErrorListener {
            override fun onError(player: MediaPlayer?, what: Int, extra: Int): Boolean {
                ToastHelper.showToast(this@MariNativePlayerActivity, "Can't play this video, please try again")
                // Returning true marks the error as handled, so VideoView shows no dialog of its
                // own and does not call a completion listener.
                return true
            }
        })
        // Calling start before preparation is allowed, because VideoView records the request and
        // begins playing once the source is prepared.
        mVideoView.start()
    }
}
