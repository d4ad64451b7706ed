/*
 * Persists the logged-in user's tokens and profile fields into KvStore and resets them on logout.
 * clearSession blanks every key that saveSession writes, except sp_new_create_time.
 */
package app.login.session

import com.dralalin.modulemarilogin.data.model.MariLoginResultModel
import app.util.store.KvStore

object SessionManager {

    fun saveSession(result: MariLoginResultModel) {
        KvStore.putString("sp_token", result.appkey)
        KvStore.putString("sp_RTM_token", result.RTMToken)
        KvStore.putInt("my_user_id", result.uid)
        // String templates turn a null nickname or RCToken into the text "null", not an empty
        // string.
        KvStore.putString("nick_name", "${result.nickname}")
        KvStore.putString("portrait", result.portrait)
        KvStore.putString("sp_rongyun_token", "${result.RCToken?.token}")
        if (result.newCreated) {
            // Writes only when the stored value is zero or less, so an existing creation timestamp
            // is never overwritten.
            if (KvStore.getLong("sp_new_create_time") <= 0L) {
                KvStore.putLong("sp_new_create_time", System.currentTimeMillis())
            }
        }
    }

    fun clearSession() {
        KvStore.putString("sp_token", "")
        KvStore.putString("sp_RTM_token", "")
        KvStore.putInt("my_user_id", 0)
        KvStore.putString("nick_name", "")
        KvStore.putString("portrait", "")
        KvStore.putString("sp_rongyun_token", "")
    }

}
