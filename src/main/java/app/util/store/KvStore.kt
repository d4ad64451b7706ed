/*
 * Wraps the default MMKV instance as process-wide key-value storage. init must run before any
 * getter or setter, because kv is lateinit and throws on first access otherwise.
 */
package app.util.store

import android.content.Context

/**
 * 键值对 持久化存储
 */
object KvStore {

    lateinit var kv: com.tencent.mmkv.MMKV

    val instance get() = this

    fun init(context: Context) {
        com.tencent.mmkv.MMKV.initialize(context)
        // This check keeps repeated init calls from replacing an instance that is already
        // assigned.
        if (!this::kv.isInitialized) kv = com.tencent.mmkv.MMKV.defaultMMKV()
    }

    fun getBoolean(key: String): Boolean {
        return kv.decodeBool(key, false)
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return kv.decodeBool(key, defValue)
    }

    fun getUserKey(key: String): String {
        // Scopes a key to the current user by appending the stored my_user_id, so token with id 42
        // gives token42, and with no id stored it appends 0.
        return key + getInt("my_user_id")
    }

    fun getInt(key: String): Int {
        return kv.decodeInt(key, 0)
    }

    fun getInt(key: String, defValue: Int): Int {
        return kv.decodeInt(key, defValue)
    }

    fun getLong(key: String): Long {
        return kv.decodeLong(key, 0)
    }

    fun getString(key: String): String {
        return kv.decodeString(key, "")
    }

    fun getString(key: String, defValue: String): String {
        return kv.decodeString(key, defValue)
    }

    fun putBoolean(key: String, value: Boolean) {
        kv.encode(key, value)
    }

    fun putInt(key: String, value: Int) {
        kv.encode(key, value)
    }

    fun putLong(key: String, value: Long) {
        kv.encode(key, value)
    }

    fun putString(key: String, value: String?) {
        kv.encode(key, value)
    }

}
