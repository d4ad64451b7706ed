package app.network.videoapi

import com.dralalin.modulemarivideochat.data.model.MariVideoCallRecordModel
import app.net.callback2.BaseResponse
import retrofit2.Call as d_2
import retrofit2.http.POST as m_2

/**
 * Reports call records; the response and its payload may be null.
 */
interface VideoReportApi {

    @m_2("call/video/report")
    fun reportCallRecords(@retrofit2.http.Body data: androidx.collection.ArrayMap<String, List<MariVideoCallRecordModel>>): d_2<BaseResponse<String>>
}
