package app.audio

import android.content.Context
import android.media.SoundPool
import com.dralalin.marilive.R.raw as RawResources

class SoundEffectPlayer(private val context: Context) {

    // A SoundPool is a collection of audio samples that can be loaded into memory from a resource inside the APK or from a file in the file system.
    private val pool: SoundPool = SoundPool.Builder().setMaxStreams(1).build()
    /**
     * Holds only the latest play() result, so stop() ends that stream alone.
     */
    private var streamId: Int = 0
    var soundId: Int

    init {
        soundId = pool.load(context, RawResources.mari_video_call_voice, 1)
    }

    fun play(loopCount: Int) {
        // Rate 1.5 plays faster than recorded; a loopCount of -1 repeats until stop().
        streamId = pool.play(soundId, 1f, 1f, 1, loopCount, 1.5f)
    }

    fun stop() {
        pool.stop(streamId)
    }
}
