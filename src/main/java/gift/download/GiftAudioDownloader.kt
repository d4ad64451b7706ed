/*
 * Downloads files over HTTP into the app's download directory and reports through a
 * DownloadListener. downloadFile calls onStart on the caller's thread and then enqueues an OkHttp
 * call. The call's ProgressInterceptor wraps the response body, and FileDownloadCallback copies
 * that body to disk on OkHttp's worker thread, which is where onProgress, onSuccess and onError
 * fire. downloadAudios uses this path to prefetch each gift's audio as the gift name plus ".mp3",
 * with a listener that ignores every event.
 */
package gift.download

import android.content.Context
import android.os.Environment
import app.util.isNotNullOrEmpty
import app.util2.StorageUtils
import com.dralalin.libmarigift.data.model.MariGiftModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

internal object GiftAudioDownloader {
    val instance get() = this

    /**
     * A null list does nothing. Each download starts asynchronously, and nothing reports when all
     * of them have finished.
     */
    fun downloadAudios(context: Context, models: List<MariGiftModel>?) {
        if (models == null) {
            return
        }
        models.forEach {
            if (isNotNullOrEmpty(it.audioUrl)) {
                // Only fetch audio that is not already stored locally
                if (!StorageUtils.fileExists("${StorageUtils.getDownloadDirPath(context)}${it.name}.mp3")) {
                    val audioUrl: String = it.audioUrl!!
                    val name = it.name
                    downloadFile(context, NoOpDownloadListener(), audioUrl, "${name}.mp3")
                }
            }
        }
    }

    /**
     * The call is asynchronous, so this returns before any bytes are read, and results arrive only
     * through the listener.
     */
    fun downloadFile(context: Context, listener: DownloadListener, url: String, fileName: String) {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(ProgressInterceptor(listener))
        val okHttpClient = builder.build()
        listener.onStart()
        val request = Request.Builder().url(url).build()
        okHttpClient.newCall(request).enqueue(FileDownloadCallback(listener, context, fileName))
    }

    internal class ProgressInterceptor(private val listener: DownloadListener) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            var originalResponse: Response = chain.proceed(chain.request())
            val responseBody = originalResponse.body()
            if (responseBody != null) {
                // Wrap the body so that read progress is reported to the listener
                originalResponse = originalResponse.newBuilder()
                        .body(ProgressResponseBody(responseBody, listener))
                        .build()
            }
            return originalResponse
        }
    }

    class NoOpDownloadListener : DownloadListener {
        override fun onStart() {
        }

        override fun onProgress(bytesRead: Long, contentLength: Long) {
        }

        override fun onSuccess(file: File) {
        }

        override fun onError(e: Throwable) {
        }
    }

    /**
     * Writes the body to fileName inside the download directory, and closes the response after the
     * storage error or the copy.
     */
    private class FileDownloadCallback(private val listener: DownloadListener, private val context: Context, private val fileName: String) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            listener.onError(e)
        }

        override fun onResponse(call: Call, response: Response) {
            val body = response.body()
            // A null body ends the call without any listener callback.
            if (body != null) {
                val state = Environment.getExternalStorageState()
                // Both mounted states pass, read-only included; any other storage state is
                // reported as an error before anything is written.
                if (state != Environment.MEDIA_MOUNTED && state != Environment.MEDIA_MOUNTED_READ_ONLY) {
                    listener.onError(Exception("permission deny"))
                    response.close()
                    return
                }
                try {
                    // Reading this stream pulls through ProgressResponseBody, so the reads below
                    // drive onProgress.
                    val ins = body.byteStream()
                    val downloadDir = StorageUtils.getDownloadDirPath(context)
                    val file = File(downloadDir, fileName)
                    val fos = FileOutputStream(file)
                    // Copies in chunks of up to 1024 bytes until read returns -1; for example, a
                    // 2500-byte body could arrive as 1024, 1024 and 452.
                    val buffer = ByteArray(1024)
                    try {
                        var bytesRead: Int = ins.read(buffer)
                        while (bytesRead != -1) {
                            fos.write(buffer, 0, bytesRead)
                            bytesRead = ins.read(buffer)
                        }
                        fos.flush()
                    } finally {
                        fos.close()
                    }
                    listener.onSuccess(file)
                } catch (e: Exception) {
                    listener.onError(e)
                } finally {
                    response.close()
                }
            }
        }
    }
}
