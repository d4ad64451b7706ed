/*
 * Uploads the locally kept call records in one asynchronous request and clears the local record
 * store once the server answers. The list is wrapped in a map under the key "calls" before it is
 * enqueued.
 */
package app.videochat.callapi

import app.net.callback.ErrorHandlingCallback
import app.core.RetrofitManager
import app.network.videoapi.VideoReportApi
import com.dralalin.modulemarivideochat.data.model.MariVideoCallRecordModel
import com.dralalin.modulemarivideochat.utils.MariVideoCallRecordUtils
import androidx.collection.ArrayMap

class CallRecordUploader {

    fun uploadCallRecords(list: MutableList<MariVideoCallRecordModel>) {
        val map = ArrayMap<String, List<MariVideoCallRecordModel>>()
        map["calls"] = list
        RetrofitManager.getInstance().getService(VideoReportApi::class.java)!!
            .reportCallRecords(map).enqueue(object : ErrorHandlingCallback<String>() {
                // A successful answer means the records reached the server, so the local store is
                // emptied.
                override fun onSuccess(body: String) {
                    MariVideoCallRecordUtils.clearRecords()
                }

                override fun onFinish() {

                }

                // An answer with an empty body also counts as accepted, so the records are cleared
                // here too.
                override fun onEmpty() {
                    MariVideoCallRecordUtils.clearRecords()
                }

            })
    }
}
