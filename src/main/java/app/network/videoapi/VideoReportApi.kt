/*
 * Declares the Retrofit POST that uploads call records as a map of record lists in the request
 * body.
 */
package app.network.videoapi

import com.dralalin.modulemarivideochat.data.model.MariVideoCallRecordModel
import app.net.callback2.BaseResponse
import retrofit2.Call
import retrofit2.http.POST

interface VideoReportApi {

    @POST("call/video/report")
    fun reportCallRecords(@retrofit2.http.Body data: androidx.collection.ArrayMap<String, List<MariVideoCallRecordModel>>): Call<BaseResponse<String>>
}
