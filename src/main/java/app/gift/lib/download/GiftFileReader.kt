package app.gift.lib.download

import app.util2.launchOnIo
import java.io.File

/**
 * Reads a gift's animation file (Lottie JSON) as text off the main thread; the callback gets null
 * when the file can't be read, on that background thread.
 */
object GiftFileReader {

    interface ReadCallback {
        fun onRead(string: String?)
    }

    fun read(path: String, cb: ReadCallback) {
        launchOnIo { cb.onRead(runCatching { File(path).readText() }.getOrNull()) }
    }
}
