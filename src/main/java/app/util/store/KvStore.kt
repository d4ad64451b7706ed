package app.util.store

import android.content.Context

/**
 * 键值对 持久化存储
 */
object KvStore {

    lateinit var kv: com.tencent.mmkv.MMKV

    /**
     * Accessors throw UninitializedPropertyAccessException until this runs; repeated calls keep
     * the first kv.
     */
    fun init(context: Context) {
        com.tencent.mmkv.MMKV.n(context)
        if (!this::kv.isInitialized) kv = com.tencent.mmkv.MMKV.h()
    }

    fun getBoolean(key: String): Boolean {
        return kv.b(key, false)
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return kv.b(key, defValue)
    }

    /**
     * An unset user id reads as 0: "token" with id 42 gives "token42", with none "token0".
     */
    fun getUserKey(key: String): String {
        return key + getInt("my_user_id")
    }

    fun getInt(key: String): Int {
        return kv.c(key, 0)
    }

    fun getInt(key: String, defValue: Int): Int {
        return kv.c(key, defValue)
    }

    fun getLong(key: String): Long {
        return kv.d(key, 0)
    }

    fun getString(key: String): String {
        return kv.e(key, "")
    }

    fun getString(key: String, defValue: String): String {
        return kv.e(key, defValue)
    }

    fun putBoolean(key: String, value: Boolean) {
        kv.m(key, value)
    }

    fun putInt(key: String, value: Int) {
        kv.i(key, value)
    }

    fun putLong(key: String, value: Long) {
        kv.j(key, value)
    }

    fun putString(key: String, value: String?) {
        kv.k(key, value)
    }

}
