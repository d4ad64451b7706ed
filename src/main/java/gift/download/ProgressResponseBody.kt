/*
 * Wraps an OkHttp response body so every read from its source reports the running byte total and
 * the declared length to a DownloadListener. Length and type pass through unchanged.
 */
package gift.download

import java.io.IOException
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio

class ProgressResponseBody(private val responseBody: ResponseBody, private val listener: DownloadListener) : ResponseBody() {
    /**
     * Built lazily once, so repeated source() calls share one stream and one running total.
     * contentLength() is -1 when the length is unknown, so a listener may receive -1 as the total.
     */
    private val bufferedSource: BufferedSource by lazy {
        Okio.buffer(object : ForwardingSource(responseBody.source()) {
            private var totalBytesRead = 0L
            @Throws(IOException::class)
            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)
                if (bytesRead != -1L) {
                    // Report the total number of bytes read so far
                    totalBytesRead += bytesRead
                    listener.onProgress(totalBytesRead, responseBody.contentLength())
                }
                return bytesRead
            }
        })
    }

    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    override fun source(): BufferedSource {
        return bufferedSource
    }
}
