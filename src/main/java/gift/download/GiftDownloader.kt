package gift.download

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import app.util2.StorageUtils
import com.dralalin.libmaribase.base.MariBaseApp
import com.dralalin.libmarigift.data.model.MariGiftModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Downloads gift animation files (animEffectUrl) one at a time from a queue into the "gift"
 * folder of the app's cache (StorageUtils), as "<uid>_<last segment of the URL>". Listeners hear
 * of each download on the main thread, and complete() once the queue is empty.
 */
class GiftDownloader private constructor(private val context: Context) {

    interface DownloadListener {
        fun onDownloadStart(gift: MariGiftModel?)
        fun onDownloadSuccess(path: String?, gift: MariGiftModel?)
        fun onDownloadError(gift: MariGiftModel?, code: Int)
        /** Percent of the file read so far. */
        fun onProgress(gift: MariGiftModel?, progress: Int)
        /** The queue is empty. */
        fun complete()
    }

    private val client = OkHttpClient()
    private val handler = Handler(Looper.getMainLooper())
    private val listeners = CopyOnWriteArrayList<DownloadListener>()
    private val queue = LinkedList<MariGiftModel>()
    @Volatile private var call: Call? = null
    @Volatile var cancelled = false

    private val cacheDir: File
        get() = StorageUtils.getSubDirPath(context, "gift")?.let { File(it) } ?: File(context.cacheDir, "gift")

    fun ensureCacheDir() {
        StorageUtils.ensureDirectory(cacheDir.path)
    }

    fun addListener(listener: DownloadListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: DownloadListener) {
        listeners.remove(listener)
    }

    /** Gifts already waiting (same uid) are not queued twice. */
    fun enqueueGifts(list: List<MariGiftModel>) {
        synchronized(queue) { list.filter { g -> queue.none { it.uid == g.uid } }.forEach { queue.add(it) } }
    }

    fun isDownloading() = call != null

    /** Drops the listener reports still waiting for the main thread. */
    fun clearCallbacks() {
        handler.removeCallbacksAndMessages(null)
    }

    fun pollNext(): MariGiftModel? = synchronized(queue) { queue.poll() }

    /**
     * The cached animation file, or null while it is being downloaded. A gift that is cached (or
     * has nothing to download) goes on to the next queued gift when nothing is downloading. While
     * another file downloads, the gift waits [first] in the queue (a gift picked in the panel) or last.
     */
    @JvmOverloads
    fun getFileOrDownload(gift: MariGiftModel, first: Boolean = false): File? {
        val files = getCachedFiles(gift)
        if (files != null && files[0] == null) {
            synchronized(this) { if (isDownloading()) synchronized(queue) { if (first) queue.addFirst(gift) else queue.addLast(gift) } else download(gift) }
            return null
        }
        synchronized(this) { if (!isDownloading()) downloadNext() }
        return files?.get(0)
    }

    fun getCachedFile(gift: MariGiftModel): File? = getCachedFiles(gift)?.get(0)

    fun cancelDownload() {
        cancelled = true
        val current = synchronized(this) { call.also { call = null } }
        current?.cancel()
    }

    private fun downloadNext() {
        while (!cancelled) {
            val gift = pollNext() ?: break
            val files = getCachedFiles(gift)
            if (files != null && files[0] == null) {
                download(gift)
                return
            }
        }
        if (!cancelled) handler.post { listeners.forEach { it.complete() } }
    }

    private fun download(gift: MariGiftModel) {
        val target = animFile(gift, gift.animEffectUrl!!)
        val current = client.newCall(Request.Builder().url(gift.animEffectUrl!!).build())
        call = current
        handler.post { listeners.forEach { it.onDownloadStart(gift) } }
        current.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                finish(call, gift, null, -1)
            }

            override fun onResponse(call: Call, response: Response) {
                // Written beside the target first, so a broken download never counts as cached.
                val part = File(target.path + ".part")
                try {
                    response.use {
                        val body = response.body()
                        if (!response.isSuccessful || body == null) throw IOException("HTTP ${response.code()}")
                        val total = body.contentLength()
                        var read = 0L
                        var percent = -1
                        FileOutputStream(part).use { out ->
                            val ins = body.byteStream()
                            val buffer = ByteArray(8192)
                            var n = ins.read(buffer)
                            while (n != -1) {
                                out.write(buffer, 0, n)
                                read += n
                                val now = if (total > 0) (read * 100 / total).toInt() else -1
                                if (now > percent) {
                                    percent = now
                                    handler.post { listeners.forEach { it.onProgress(gift, now) } }
                                }
                                n = ins.read(buffer)
                            }
                        }
                    }
                    if (!part.renameTo(target)) throw IOException("cannot write $target")
                    finish(call, gift, target, 0)
                } catch (e: IOException) {
                    part.delete()
                    finish(call, gift, null, if (response.isSuccessful) -1 else response.code())
                }
            }
        })
    }

    private fun finish(done: Call, gift: MariGiftModel, file: File?, code: Int) {
        handler.post {
            if (file != null) listeners.forEach { it.onDownloadSuccess(file.absolutePath, gift) }
            else listeners.forEach { it.onDownloadError(gift, code) }
        }
        // A cancelled call (no longer the current one) does not go on with the queue.
        synchronized(this) {
            if (call !== done) return
            call = null
            if (!cancelled) downloadNext()
        }
    }

    private fun animFile(gift: MariGiftModel, url: String): File =
        File(cacheDir, "${gift.uid}_${Uri.parse(url).lastPathSegment ?: "anim"}")

    companion object {
        val instance: GiftDownloader by lazy { GiftDownloader(MariBaseApp.getApplication()) }

        /**
         * Null when the gift has no animation to download; otherwise element 0 is its cached
         * animation file, or null when it is not cached yet.
         */
        fun getCachedFiles(gift: MariGiftModel): Array<File?>? {
            val url = gift.animEffectUrl
            if (url.isNullOrEmpty()) return null
            val file = instance.animFile(gift, url)
            return arrayOf(if (file.exists()) file else null)
        }
    }
}
