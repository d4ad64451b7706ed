/*
 * Checks whether the device's languages include one the app supports, and saves a numeric language
 * code to KvStore whenever isSupportedLanguage matches. isSupportedLocaleInContext tries each
 * configuration locale, then the default locale. On Android N and later it first calls
 * recordRegionFlags, which sets IS_CN for Chinese locales, or else IS_VPN when a tun0 or ppp0
 * interface exists.
 */
package app.locale

import android.content.Context
import android.os.Build
import android.os.LocaleList
import app.util.store.KvStore
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale

object LocaleManager {

    fun getCurrentLocale(context: Context): Locale {
        val current: Locale
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            current = LocaleList.getDefault()[0]
        } else {
            current = Locale.getDefault()
        }
        return current
    }

    fun isSupportedLocaleInContext(context: Context): Boolean {
        var result = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val num = context.resources.configuration.locales.size()
            val list = context.resources.configuration.locales
            // Flags are written before any language check, so they are recorded even if an early
            // locale matches.
            recordRegionFlags(list, num)
            for (i in 0 until num) {
                val locale = context.resources.configuration.locales[i]
                result = isSupportedLanguage(locale)
                // The first supported locale wins and its code is the one saved; for [en-US,
                // tr-TR] this saves 4 and returns true.
                if (result) {
                    return result
                }
            }
        } else {
            val locale = context.resources.configuration.locale
            result = isSupportedLanguage(locale)
        }
        // If nothing matched, the default locale is tried, and a match there saves its code too.
        if (!result && !isSupportedLanguage(Locale.getDefault())) {
            return false
        }
        return true
    }




    // Stores IS_CN for a Chinese country or language, otherwise IS_VPN when a VPN interface is up.
    fun recordRegionFlags(list: LocaleList, size: Int) {
        var flag = false
        for (i in 0 until size) {
            val locale = list[i]
            val language = locale.language.toLowerCase(Locale.ROOT)
            val country = locale.country.toLowerCase(Locale.ROOT)
            // Matching is by substring on lowercased codes and stops at the first hit; for [en-US,
            // zh-TW], IS_CN is set on the second entry.
            if (country.isNotEmpty() && !flag && country.indexOf("cn") >= 0) {
                KvStore.putBoolean("IS_CN", true)
                flag = true
            }
            if (language.isNotEmpty() && !flag && language.indexOf("zh") >= 0) {
                KvStore.putBoolean("IS_CN", true)
                flag = true
            }
            if (flag) {
                break
            }
        }
        // Flags are only ever set to true here, never cleared.
        if (!flag && isVpnActive()) {
            KvStore.putBoolean("IS_VPN", true)
        }
    }


    fun isVpnActive(): Boolean {
        try {
            val netInfArr =
                Collections.list(NetworkInterface.getNetworkInterfaces())
            for (inf in netInfArr) {
                if (inf.name == "tun0" || inf.name == "ppp0") {
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }


    fun saveLanguageCode(num: Int) {
        KvStore.putInt("language", num)
    }


    fun isSupportedLanguage(locale: Locale): Boolean {
        val language = locale.language
        val country = locale.country
        if (country.isEmpty()) {
        }


        // Only the language is compared, so any country matches; the codes saved are 2 for Arabic,
        // 3 for Hindi, 4 for Turkish and 1 for Indonesian or Malay.
        if (language == LocaleConstants.getArabic().language) {
            saveLanguageCode(2)
            return true
        } else if (language == LocaleConstants.getHindi().language) {
            saveLanguageCode(3)
            return true
        } else if (language == LocaleConstants.getTurkish().language) {
            saveLanguageCode(4)
            return true
        } else if (language == LocaleConstants.getIndonesian().language || language == Locale("in").language || language == Locale(
                "ms"
            ).language) {
            saveLanguageCode(1)
            return true
        }
        return false
    }

}
