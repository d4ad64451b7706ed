/*
 * Holds fixed Locale values for Indonesian, Arabic, Hindi and Turkish, which LocaleManager reads
 * through the getters when matching device languages.
 */
package app.locale

import java.util.Locale

object LocaleConstants {

    init {
        val locale = Locale.US
    }

    @JvmField
    val indonesia = Locale("id", "ID")

    @JvmField
    val arabic = Locale("ar", "AR")

    @JvmField
    val hindi = Locale("hi", "IN")

    @JvmField
    val turkish = Locale("tr", "TR")

    fun getArabic(): Locale {
        return arabic
    }

    fun getIndonesian(): Locale {
        return indonesia
    }

    fun getHindi(): Locale {
        return hindi
    }

    fun getTurkish(): Locale {
        return turkish
    }
}
