/*
 * Stores the signed-in user's full profile as JSON in an ObjectBox database, plus lighter
 * MariSimpleUserInfo records keyed by uid, and mirrors nickname and portrait into KvStore. The
 * current user is found through the uid KvStore holds under "my_user_id". Each balance or
 * subscription getter re-reads and re-parses that profile on every call, so changes must go
 * through saveUserInfo. initStore must run before any box access.
 */
package app.db.store

import android.content.Context
import com.dralalin.libmaribase.data.model.MariSimpleUserInfo
import com.dralalin.libmaribase.data.model.MariSimpleUserInfo_
import com.dralalin.libmaribase.data.model.MariUserInfo
import com.dralalin.libmaribase.objectBox.MariUserInfoObjectBoxModel
import app.MyObjectBox
import app.util.store.GsonUtils
import app.util.store.KvStore
import io.objectbox.BoxStore

object UserInfoStore {

    lateinit var boxStore: BoxStore

    val instance get() = this

    /**
     * JvmName avoids a JVM signature clash between this getter and getCurrentUser; the same
     * applies to the properties below.
     */
    val currentUser: MariUserInfo?
        @JvmName("currentUserValue") get() = getCurrentUser()

    val remainDiamonds: Long
        @JvmName("remainDiamondsValue") get() = getRemainDiamonds()

    val rechargedDiamonds: Long
        @JvmName("rechargedDiamondsValue") get() = getRechargedDiamonds()

    val totalInpour: Long
        @JvmName("totalInpourValue") get() = getTotalInpour()

    fun initStore(context: Context) {

        boxStore = MyObjectBox.builder()
            .name("userInfo_DB")
            .androidContext(context.applicationContext)
            .build()
    }

    fun saveUserInfo(info: MariUserInfo) {
        KvStore.putString("nick_name", info.nickname)
        KvStore.putString("portrait", info.portrait)
        // Clearing the box first leaves at most one profile row after every save.
        boxStore.boxFor(MariUserInfoObjectBoxModel::class.java).removeAll()
        val newModel = MariUserInfoObjectBoxModel().apply {
            uid = info.uid
            data = GsonUtils.toJson(info)
        }
        boxStore.boxFor(MariUserInfoObjectBoxModel::class.java).put(newModel)
    }

    fun saveSimpleUserInfo(userInfo: MariSimpleUserInfo) {
        val info = findSimpleUserInfo(userInfo.uid.toInt())
        if(info != null) {
            // Reusing the stored row's id makes put overwrite that row instead of adding a second
            // one for the same uid.
            userInfo.id = info.id
        }
        boxStore.boxFor(MariSimpleUserInfo::class.java).put(userInfo)
    }

    fun getCurrentUser(): MariUserInfo? {
        val uid = KvStore.getInt("my_user_id")
        return findUserInfo(uid)
    }

    fun getUserInfo() = getCurrentUser()

    fun findUserInfo(uid: Int): MariUserInfo? {
        return try {
            val model = boxStore.boxFor(MariUserInfoObjectBoxModel::class.java).query().build().findFirst()
            GsonUtils.fromJson(model?.data, MariUserInfo::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun findSimpleUserInfo(uid: Int): MariSimpleUserInfo? {
        return try {
            val info = boxStore.boxFor(MariSimpleUserInfo::class.java).query().equal(MariSimpleUserInfo_.uid, uid.toLong()).build().findFirst()
            info
        } catch (e: Exception) {
            // Any failure, including a boxStore not yet initialised, yields null instead of
            // throwing.
            null
        }
    }

    fun getRemainDiamonds(): Long {
        val info = getCurrentUser()
        return info?.balances?.remainDiamonds ?: 0
    }

    fun getRechargedDiamonds(): Long {
        val info = getCurrentUser()
        // Example: totalInpour 500 with remainDiamonds 80 returns 80, but totalInpour 0 returns 0
        // even if diamonds remain.
        if (info != null && info.balances?.totalInpour != 0L) {
            return info.balances?.remainDiamonds ?: 0
        } else {
            return 0L
        }
    }

    fun getTotalInpour(): Long {
        return getCurrentUser()?.balances?.totalInpour ?: 0L
    }

    fun updateRemainDiamonds(remainDiamonds: Long) {
        val info = getCurrentUser()
        // The change is made on the parsed copy. With no balances object the assignment is
        // skipped, but the profile is still saved, which also rewrites nickname and portrait in
        // KvStore.
        info?.balances?.remainDiamonds = remainDiamonds
        if (info != null) {
            saveUserInfo(info)
        }
    }

    fun isSubscribed(): Boolean {
        val info = getCurrentUser()
        return info?.subsInfo?.isValid() ?: false
    }
}
