package f.n.b

import android.content.Context
import android.media.MediaRecorder
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.io.File

/**
 * Records a voice note with MediaRecorder into the record directory. While the finger is outside
 * the button (cancelRecord) a release throws the recording away; a note under one second is too
 * short. Each second the elapsed time and the volume are reported, and recording stops at the
 * maximum duration.
 */
class AudioRecorder private constructor(private val context: Context) {
    private var recordDir: String = context.cacheDir.absolutePath
    private var maxDuration = 60
    private var listener: VoiceRecordListener? = null
    private var recorder: MediaRecorder? = null
    private var file: File? = null
    private var startTime = 0L
    private var cancel = false
    private val handler = Handler(Looper.getMainLooper())
    private val clearStatus = Runnable { listener?.onClearStatus() }
    private val tick = object : Runnable {
        override fun run() {
            val seconds = elapsed()
            if (seconds >= maxDuration) {
                stopRecord()
                return
            }
            listener?.onRecording(seconds)
            listener?.onRecordVolumeChanged(recorder?.maxAmplitude ?: 0)
            handler.postDelayed(this, 1000)
        }
    }

    fun setRecordDir(dir: String) {
        recordDir = dir
    }

    fun setMaxDuration(seconds: Int) {
        maxDuration = seconds
    }

    fun setRecordListener(listener: VoiceRecordListener?) {
        this.listener = listener
    }

    fun startRecord() {
        handler.removeCallbacks(clearStatus)
        cancel = false
        // Made here, so the note's file exists whatever the recorder writes into it.
        file = File(recordDir, "${System.currentTimeMillis()}.aac").apply { createNewFile() }
        recorder = MediaRecorder().apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setOutputFile(file!!.absolutePath)
            prepare()
            start()
        }
        startTime = SystemClock.uptimeMillis()
        listener?.onRecordStart()
        handler.postDelayed(tick, 1000)
    }

    fun resumeRecord() {
        cancel = false
        listener?.onChangeToSend()
    }

    fun cancelRecord() {
        cancel = true
        listener?.onChangeToCancel()
    }

    fun stopRecord() {
        val r = recorder ?: return
        handler.removeCallbacks(tick)
        recorder = null
        val seconds = elapsed()
        val stopped = try {
            r.stop()
            true
        } catch (e: RuntimeException) {
            false
        } finally {
            r.release()
        }
        when {
            cancel -> {
                file?.delete()
                listener?.onRecordStartCancel()
            }
            seconds < 1 || !stopped -> {
                file?.delete()
                listener?.onRecordTooShort()
                // The hint stays a moment before the status is cleared, so the user sees why
                // nothing was sent.
                handler.postDelayed(clearStatus, 1000)
                return
            }
            else -> listener?.onRecordStop(Uri.fromFile(file), seconds)
        }
        listener?.onClearStatus()
    }

    private fun elapsed() = ((SystemClock.uptimeMillis() - startTime) / 1000).toInt()

    companion object {
        private var instance: AudioRecorder? = null

        fun getInstance(context: Context): AudioRecorder =
            instance ?: AudioRecorder(context).also { instance = it }
    }
}
