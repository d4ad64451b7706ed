/*
 * Hosts a hold-to-record button that drives the shared AudioRecorder instance and relays the
 * recorder's events to the host activity. The host must implement RecordAudioCallback, which
 * onAttach checks. onCreateView then reads the record directory and the VoiceRecordListener from
 * it in initRecorder, so attachment must come before view creation. Button gestures start, resume,
 * stop or cancel recording. Each recorder event may update the status text and is then forwarded
 * to the host listener.
 */
package f.n.b.k

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dralalin.libmariaudio.widget.MariRecordAudioButton
import app.media.AudioPlayer
import f.n.b.AudioRecorder
import f.n.b.R
import f.n.b.VoiceRecordListener
import java.io.File

class RecordAudioFragment : Fragment() {

    private var listener: RecordAudioCallback? = null
    private var recordButton: MariRecordAudioButton? = null
    private var statusText: TextView? = null
    private var callback: VoiceRecordListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the callback fails here, at attach time, because
        // initRecorder later dereferences listener with !!.
        if (context is RecordAudioCallback) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.mari_audio_fragment, container, false)
        recordButton = view.findViewById(R.id.message_iv_record)
        statusText = view.findViewById(R.id.tv_rc_status)
        initRecorder()
        return view
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * The recorder keeps the listener object set in initRecorder. With these references cleared,
     * any later recorder event updates no text and forwards to nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        callback = null
        statusText = null
        recordButton = null
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    interface RecordAudioCallback {
        /**
         * Read once for each created view. The returned listener receives every recorder event
         * after the fragment has handled it.
         */
        fun getVoiceListener(): VoiceRecordListener;
        /**
         * Created with mkdirs when it does not exist. Its absolute path becomes the recorder's
         * output directory.
         */
        fun getRecordDir() : File;
    }

    companion object {

        fun newInstance(): RecordAudioFragment {
            return RecordAudioFragment();
        }
    }

    /**
     * Configures the recorder singleton, fetched with the application context on every call. It
     * then wires the button gestures to the recorder and installs a relaying listener. It runs
     * from onCreateView, so listener must already be set by onAttach.
     */
    private fun initRecorder() {
        val file = listener!!.getRecordDir()
        if (!file.exists()) {
            // The result of mkdirs is not checked, so a directory that cannot be created goes
            // unnoticed here.
            file.mkdirs()
        }
        AudioRecorder.getInstance(requireContext().applicationContext).setRecordDir(file.absolutePath)
        // The value 60 is passed as is; AudioRecorder defines its unit.
        AudioRecorder.getInstance(requireContext().applicationContext).setMaxDuration(60)
        recordButton?.setOnVoiceButtonCallBack(object : MariRecordAudioButton.VoiceButtonCallBack{
            override fun onPressDown() {
                AudioRecorder.getInstance(requireContext().applicationContext).startRecord()
                // Playback through the AudioPlayer instance is stopped right after recording
                // starts.
                AudioPlayer.getInstance().stop()
            }

            override fun onMoveInside() {
                AudioRecorder.getInstance(requireContext().applicationContext).resumeRecord()
            }

            override fun onRelease() {
                AudioRecorder.getInstance(requireContext().applicationContext).stopRecord()
            }

            override fun onMoveOutside() {
                AudioRecorder.getInstance(requireContext().applicationContext).cancelRecord()
            }

        })

        // Taken from the host before the recorder listener is installed, so the first relayed
        // event already has a target.
        callback = listener!!.getVoiceListener();
        AudioRecorder.getInstance(requireContext().applicationContext).setRecordListener(object : VoiceRecordListener {
            override fun onRecordStart() {
                callback?.onRecordStart()
            }

            override fun onChangeToCancel() {
                statusText?.setText(R.string.mari_community_chat_list_loosen_cancel_send)
                callback?.onChangeToCancel()
            }

            override fun onChangeToSend() {
                statusText?.setText(R.string.mari_community_chat_list_remove_above_cancel_send)
                callback?.onChangeToSend()
            }

            // Empties the status line before passing the event on to the host.
            override fun onClearStatus() {
                statusText?.setText("")
                callback?.onClearStatus()
            }

            override fun onRecordStop(uri: Uri?, dura: Int) {
                callback?.onRecordStop(uri, dura)
            }

            // Each progress tick sets the same text as onChangeToSend, overwriting whatever status
            // was shown before.
            override fun onRecording(dura: Int) {
                statusText?.setText(R.string.mari_community_chat_list_remove_above_cancel_send)
                callback?.onRecording(dura)
            }

            override fun onRecordStartCancel() {
                callback?.onRecordStartCancel()
            }

            override fun onRecordTooShort() {
                statusText?.setText(R.string.mari_community_chat_list_rec_voice_short)
                callback?.onRecordTooShort()
            }

            override fun onRecordVolumeChanged(db: Int) {
                callback?.onRecordVolumeChanged(db)
            }
        })
    }
}
