/*
 * Declares Retrofit endpoints for customer feedback: posting a message, listing questions, and
 * fetching the answers for a question id. Each returns an unexecuted Call wrapping BaseResponse.
 */
package app.feedback.api

import app.net.callback2.BaseResponse
import com.dralalin.modulemarimessage.data.model.MariFeedBackAnswerModel
import com.dralalin.modulemarimessage.data.model.MariFeedBackQuestionModel
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * In sendQuestion, message is the only parameter without a default and comes last. To rely on the
 * uid and type defaults, callers must pass message as a named argument.
 */
interface FeedbackService {

    // 发送文字
    @FormUrlEncoded
    @POST("ichat/message/send")
    fun sendQuestion(
            @Field("uid") uid: String = "10000",
            @Field("type") type: Int = 0,
            @Field("message") message: String
    ): Call<BaseResponse<String>>

    /**
     * 问题列表
     */
    @GET("acc/customer/question")
    fun getFeedbackQuestions(): Call<BaseResponse<ArrayList<MariFeedBackQuestionModel>>>

    /**
     * 问题回答
     */
    @GET("acc/customer/answer")
    fun getFeedbackAnswers(@Query("qid") qid: Int): Call<BaseResponse<List<MariFeedBackAnswerModel>>>

}
