// Stand-in for the SVGA renderer's parsed animation (SVGAVideoEntity: a renderer, not served) that
// app.drawable.AnimatedDrawable draws: only the members it calls. It keeps the sound streams the
// animation started and their pool; releaseAll drops them and frees the pool.
package app.drawable

import android.media.SoundPool

class PlayerContext(private val pool: SoundPool? = null) {

    class Handle(var streamId: Int?)

    private val handles = mutableListOf<Handle>()

    fun handles(): List<Handle> = handles

    fun soundPool(): SoundPool? = pool

    fun releaseAll() {
        handles.clear()
        pool?.release()
    }
}
