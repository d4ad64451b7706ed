/*
 * Issues feedback and history requests without returning results to the caller: fetched feedback
 * questions and answers are handed to MessageSender, history goes to the given Rong callback, and
 * a sent question's reply is ignored.
 */
package f.n.p.repository

import app.chat.message2.MessageSender
import app.chat.message2.RongCloudManager
import app.feedback.api.FeedbackService
import app.net.callback.ErrorHandlingCallback
import app.core.RetrofitManager
import com.dralalin.modulemarimessage.data.model.MariFeedBackAnswerModel
import com.dralalin.modulemarimessage.data.model.MariFeedBackQuestionModel
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

class MessageRepository {
    fun sendFeedback(content: String) {
        val service = RetrofitManager.instance.getService(FeedbackService::class.java)
        // The caller gets no success or failure signal, and a null service throws.
        service!!.sendQuestion(message = content).enqueue(SendFeedbackCallback())
    }

    fun loadConversationMessages(uid: String, p: Int, callback: RongIMClient.ResultCallback<List<Message>>) {
        // Same page size of 30 as the conversation repository, but unlike it this does not clear
        // the unread count.
        RongCloudManager.getHistory(uid, p, 30, callback)
    }

    fun loadFeedbackQuestions() {
        val service = RetrofitManager.instance.getService(FeedbackService::class.java)
        service!!.getFeedbackQuestions().enqueue(FeedbackQuestionsCallback())
    }
    fun loadFeedbackAnswers(id: Int) {
        val service = RetrofitManager.instance.getService(FeedbackService::class.java)
        service!!.getFeedbackAnswers(id).enqueue(FeedbackAnswersCallback())
    }

    private class SendFeedbackCallback : ErrorHandlingCallback<String>() {
        override fun onSuccess(response: String) {
        }

        override fun onEmpty() {
           // nothing to do
        }

        override fun onFinish() {
           // nothing to do
        }
    }

    private class FeedbackQuestionsCallback : ErrorHandlingCallback<ArrayList<MariFeedBackQuestionModel>>() {
        override fun onSuccess(response: ArrayList<MariFeedBackQuestionModel>) {
            // The whole question list is passed in one call.
            MessageSender.sendFeedBackQuestions(response)
        }

        override fun onFinish() {
            // nothing to do
        }
    }
    private class FeedbackAnswersCallback : ErrorHandlingCallback<List<MariFeedBackAnswerModel>>() {
        override fun onSuccess(response: List<MariFeedBackAnswerModel>) {
            // Answers are forwarded one at a time, in the order the server returned them.
            for (item in response) {
                MessageSender.sendFeedBackAnswer(item)
            }
        }

        override fun onFinish() {
            // nothing to do
        }
    }
}
