package f.n.b

import android.net.Uri

/** Events of AudioRecorder, forwarded by RecordAudioFragment to its host. */
interface VoiceRecordListener {
    fun onRecordStart()
    fun onChangeToCancel()
    fun onChangeToSend()
    fun onClearStatus()
    fun onRecordStop(uri: Uri?, dura: Int)
    fun onRecording(dura: Int)
    fun onRecordStartCancel()
    fun onRecordTooShort()
    fun onRecordVolumeChanged(db: Int)
}
