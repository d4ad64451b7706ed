/*
 * Keeps one MariSendMessageChatParams row per receiver uid in its own ObjectBox database, each
 * with a counter and a signature computed from it. initStore must open the store first, and every
 * query, save and delete then goes through the box for that entity. updateToken combines the
 * lookup, counting, signing and saving.
 */
package app.db.store

import android.content.Context
import com.dralalin.libmaribase.objectBox.MariSendMessageChatParams
import app.MyObjectBox
import app.util.store.DigestUtil
import io.objectbox.BoxStore

object ChatParamsStore {

    /**
     * Set only by initStore; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var boxStore: BoxStore

    val instance get() = this

    val allParams: MutableList<MariSendMessageChatParams>
        /**
         * Re-queries the box on every read; JvmName keeps this getter from clashing with
         * getAllParams on the JVM.
         */
        @JvmName("allParamsValue") get() = getAllParams()

    fun initStore(context: Context) {

        boxStore = MyObjectBox.builder()
            .name("SendMessageChat_DB")
            .androidContext(context.applicationContext)
            .build()
    }

    fun findParamsByUid(uid: Int): MariSendMessageChatParams? {
        return boxStore.boxFor(MariSendMessageChatParams::class.java).query().equal(
            SendMessageChatParamsEntityInfo.receiveId ,
            uid.toLong()
        ).build().findFirst()
    }

    fun getAllParams(): MutableList<MariSendMessageChatParams> {
        return boxStore.boxFor(MariSendMessageChatParams::class.java).query().build().find()
    }

    fun saveParams(model: MariSendMessageChatParams) {
        boxStore.boxFor(MariSendMessageChatParams::class.java).put(model)
    }

    fun deleteParams(model: MariSendMessageChatParams) {
        boxStore.boxFor(MariSendMessageChatParams::class.java).remove(model)
    }

    //不存在则新建（计数为1），存在则计数加一，然后重新签名并保存
    fun updateToken(uid: Int) {
        // For uid 7, the first call stores count 1 signed over "7mari1"; the next call finds that
        // row, raises count to 2 and signs over "7mari2".
        val model = findParamsByUid(uid)
        if(model == null) {
            val newModel = MariSendMessageChatParams(
                receiveId = uid,
                count = 1,
                sign = ""
            )
            newModel.sign = DigestUtil.digest(newModel.receiveId.toString() + "mari" + newModel.count.toString())
            saveParams(newModel)
        }else {
            model.count++
            model.sign = DigestUtil.digest(model.receiveId.toString() + "mari" + model.count.toString())
            saveParams(model)
        }
    }
}
