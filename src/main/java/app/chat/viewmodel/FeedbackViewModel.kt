/*
 * Backs a feedback chat: loadMessages fetches one fixed conversation from MessageRepository and
 * posts it reversed to messages, with errors sent to stringEvent. Choosing a question of type -1
 * sets submitting and content locally; other types send its text as system text and request
 * answers by qid. onSubmit sends non-empty input as system text and as feedback, then clears it;
 * onReset sets closed to false and reloads from -1.
 */
package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.livedata.ObservableValue
import app.chat.message2.MessageSender
import f.n.p.repository.MessageRepository
import com.dralalin.modulemarimessage.data.model.MariFeedBackQuestionModel
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

/**
 * @description: 意见反馈
 */
class FeedbackViewModel : BaseViewModel() {
    private val repository by lazy { MessageRepository() }

    val messages by lazy { MutableLiveData<List<Message>>() }
    val submitting by lazy { ObservableValue<Boolean>() }
    val closed by lazy { ObservableValue<Boolean>() }
    val content by lazy { ObservableValue<String>() }
    val input by lazy { MutableLiveData<String>() }

    fun loadMessages(messageId: Int) {
        repository.loadConversationMessages("10000", messageId, object : RongIMClient.ResultCallback<List<Message>>() {
            override fun onSuccess(list: List<Message>?) {
                // A null or empty result returns early, so messages keeps its previous list.
                if (list.isNullOrEmpty()) return
                list.forEach { }
                messages.value = list.reversed()
            }

            override fun onError(errorCode: RongIMClient.ErrorCode?) {
                stringEvent.value = errorCode?.message
            }

        })
    }

    val onQuestionSelected: (MariFeedBackQuestionModel) -> Unit = {
        if (it.type == -1) {
            submitting.value = true
            content.value = it.content
        } else {
            MessageSender.instance.sendSystemText(it.content ?: "")
            repository.loadFeedbackAnswers(it.qid)
        }
    }

    val onSubmit = {
        val value = input.value
        if (!value.isNullOrEmpty()) {
            MessageSender.instance.sendSystemText(value)
            repository.sendFeedback(value)
            // Clearing input after sending means a repeated tap without new text finds it empty
            // and does nothing.
            input.value = ""
        }
    }

    val onReset = {
        closed.value = false
        loadMessages(-1)
    }

    fun release() {
        repository.loadFeedbackQuestions()
    }

}
