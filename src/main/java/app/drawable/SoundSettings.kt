/*
 * Process-wide holder of a mute flag and a read-only active stream id.
 */
package app.drawable

object SoundSettings {
    var activeStreamId: Int = 0
        private set

    var isMuted = false
}
