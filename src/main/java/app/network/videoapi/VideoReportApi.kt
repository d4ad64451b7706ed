package app.network.videoapi

import com.dralalin.modulemarivideochat.data.model.MariVideoCallRecordModel
import app.net.callback2.BaseResponse
import n.d_2
import n.a0.m_2

/**
 * Reports call records; the response and its payload may be null.
 */
interface VideoReportApi {

    @m_2("call/video/report")
    fun reportCallRecords(@n.a0.a data: e.e.a<String, List<MariVideoCallRecordModel>>): d_2<BaseResponse<String>?>
}
