package app.util.store

import f.i.e.f_2
import f.i.e.g_2
import f.i.e.j
import f.i.e.k_2
import f.i.e.l_2
import java.lang.reflect.Type

/**
 * gson工具类
 */
object GsonUtils {

    val gson: f_2 by lazy {
        // Keyed on the primitive boolean type, not the boxed java.lang.Boolean class.
        g_2()
            .d(java.lang.Boolean.TYPE, BooleanDeserializer)
            .c()
            .b()
    }

    /**
     * Every parse error is swallowed, so bad JSON and null input both give null.
     */
    fun <T> fromJson(json: String?, clazz: Class<T>): T? {
        if (json == null) return null
        try {
            return gson.i(json, clazz)
        } catch (ignore: Exception) {
        }
        return null
    }

    fun <T> fromJsonType(json: String?, type: Type): T? {

        // Null or empty input gives null, but parse errors still throw.
        if (json.isNullOrEmpty()) return null
        return gson.j(json, type)
    }

    fun toJson(obj: Any): String {
        return gson.r(obj)
    }

    /**
     * 数字 1 解析为 true，其他数字为 false，非数字按 boolean 解析
     */
    private object BooleanDeserializer : k_2<Boolean> {
        override fun a(
            json: l_2,
            typeOfT: Type,
            context: j
        ): Boolean {
            try {
                // Only NumberFormatException falls back to the boolean read; other exceptions
                // propagate.
                return json.d() == 1
            } catch (e: NumberFormatException) {
                return json.c()
            }
        }
    }

}
