package app.feedback.api

import app.net.callback2.BaseResponse
import com.dralalin.modulemarimessage.data.model.MariFeedBackAnswerModel
import com.dralalin.modulemarimessage.data.model.MariFeedBackQuestionModel
import n.d_2
import n.a0.c
import n.a0.e_2
import n.a0.f_2
import n.a0.m_2
import n.a0.r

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
