/*
 * Loads the tag list into LiveData owned by the caller and toggles the caller's loading flag
 * around the request. It also reports a tag key and page to the server without using the answer.
 */
package app.videochat.callapi

import androidx.lifecycle.MutableLiveData
import app.net.callback.ErrorHandlingCallback
import app.core.RetrofitManager
import app.network.videoapi.TagApi
import com.dralalin.modulemarivideochat.data.model.MariTag

class TagLoader {

    fun loadTags(tags: MutableLiveData<List<MariTag>>,showLoading: MutableLiveData<Boolean>) {
        // This uses value, not postValue, so loadTags must be called on the main thread.
        showLoading.value = true
        val tagService = RetrofitManager.getInstance().getService(TagApi::class.java)!!
        tagService.getTags().enqueue(object : ErrorHandlingCallback<MutableList<MariTag>>() {
            override fun onSuccess(body: MutableList<MariTag>) {
                // An empty list leaves the previously shown tags in place instead of clearing
                // them.
                if (body.isNotEmpty()) {
                    tags.postValue(body)
                }
            }

            // Loading is turned off here instead of in onSuccess. That way it does not depend on
            // the list being non-empty.
            override fun onFinish() {
                showLoading.postValue(false)
            }
        })
    }

    /**
     * Sends tagKey and tagPage to bindTag and ignores both outcomes.
     */
    fun loadTagPage(tagKey:Int, tagPage:Int) {
        RetrofitManager.getInstance().getService(TagApi::class.java)!!.bindTag(tagKey,tagPage)
            .enqueue(object : ErrorHandlingCallback<String>() {
                override fun onFinish() {

                }
                override fun onSuccess(body: String) {

                }
            })
    }
}
