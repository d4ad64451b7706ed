package app.feedback.api

import app.net.callback2.BaseResponse
import com.dralalin.modulemarimessage.data.model.MariFeedBackAnswerModel
import com.dralalin.modulemarimessage.data.model.MariFeedBackQuestionModel
import retrofit2.Call as d_2
import retrofit2.http.Field as c
import retrofit2.http.FormUrlEncoded as e_2
import retrofit2.http.GET as f_2
import retrofit2.http.POST as m_2
import retrofit2.http.Query as r

/**
 * sendQuestion defaults uid to "10000" and type to 0, so a caller that passes only message always
 * sends with those two values.
 */
interface FeedbackService {

    // 发送文字
    @e_2
    @m_2("ichat/message/send")
    fun sendQuestion(
            @c("uid") uid: String = "10000",
            @c("type") type: Int = 0,
            @c("message") message: String
    ): d_2<BaseResponse<String>>

    /**
     * 问题列表
     */
    @f_2("acc/customer/question")
    fun getFeedbackQuestions(): d_2<BaseResponse<ArrayList<MariFeedBackQuestionModel>>>

    /**
     * 问题回答
     */
    @f_2("acc/customer/answer")
    fun getFeedbackAnswers(@r("qid") qid: Int): d_2<BaseResponse<List<MariFeedBackAnswerModel>>>

}
