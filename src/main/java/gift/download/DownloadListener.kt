/*
 * Callbacks for one file download: start, byte progress, saved file, failure.
 */
package gift.download

import java.io.File

interface DownloadListener {
    fun onStart()

    fun onProgress(bytesRead: Long, contentLength: Long)

    fun onSuccess(file: File)

    fun onError(e: Throwable)
}
