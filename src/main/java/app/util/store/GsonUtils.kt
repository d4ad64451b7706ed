/*
 * Provides one lazily built Gson, with HTML escaping off and primitive booleans read through
 * BooleanDeserializer, plus parse helpers that differ in how they handle bad input.
 */
package app.util.store

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * gson工具类
 */
object GsonUtils {

    val gson: Gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(java.lang.Boolean.TYPE, BooleanDeserializer)
            .disableHtmlEscaping()
            .create()
    }

    fun <T> fromJson(json: String?, clazz: Class<T>): T? {
        if (json == null) return null
        // Any parse failure is swallowed and reported as null.
        try {
            return gson.fromJson(json, clazz)
        } catch (ignore: Exception) {
        }
        return null
    }

    fun <T> fromJsonType(json: String?, type: Type): T? {

        // Unlike fromJson, an empty string also yields null, but parse exceptions reach the
        // caller.
        if (json.isNullOrEmpty()) return null
        return gson.fromJson(json, type)
    }

    fun toJson(obj: Any): String {
        return gson.toJson(obj)
    }

    /**
     * 数字 1 解析为 true，其他数字为 false，非数字按 boolean 解析
     */
    private object BooleanDeserializer : JsonDeserializer<Boolean> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): Boolean {
            try {
                // asInt throws NumberFormatException for a value like true, which then falls back
                // to boolean parsing, while 2 gives false.
                return json.asInt == 1
            } catch (e: NumberFormatException) {
                return json.asBoolean
            }
        }
    }

}
