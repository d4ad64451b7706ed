/*
 * Builds a device identifier by joining the Android ID and a build-derived UUID with a bar,
 * hashing that with SHA-1, hex-encoding it, then hashing the hex with MD5 into an uppercase
 * string. toHex, sha1 and md5 are the steps of that path, and getDeviceId falls back to an empty
 * string when hashing yields nothing or throws.
 */
package app.util.store

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.UUID
import kotlin.experimental.and

@SuppressLint("MissingPermission")
@SuppressWarnings("deprecation")
object DeviceUtils {

    fun toHex(buffer: ByteArray): String {
        val sb = StringBuilder()
        for (b in buffer) {
            // Masking with 0xFF maps a negative byte into 0..255, so -1 becomes 255 and prints as
            // ff.
            val iValue = b.toInt() and 0xFF
            val iHex = Integer.toHexString(iValue)
            // A single hex digit gets a leading zero so every byte takes two characters, e.g. 10
            // gives 0a.
            if (iHex.length < 2) {
                sb.append(0)
            }
            sb.append(iHex)
        }
        return sb.toString().toUpperCase(Locale.CHINA)
    }

    fun getAndroidId(context: Context): String {
        // A null lookup becomes an empty string, which getDeviceId treats as absent.
        return Settings.System.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            ?: ""
    }

    fun getDeviceUuid(): String {
        val id = "9527" +
                Build.ID +
                Build.DEVICE +
                Build.BOARD +
                Build.BRAND +
                Build.HARDWARE +
                Build.PRODUCT +
                Build.MODEL
        // The high 64 bits come from the hash of the joined build string and the low bits from the
        // model's hash; dropping the dashes leaves 32 hex characters.
        val uuid = UUID(id.hashCode().toLong(), android.os.Build.MODEL.hashCode().toLong()).toString()
        return uuid.replace("-", "")
    }

    fun sha1(text: String): ByteArray {
        try {
            val digest = MessageDigest.getInstance("SHA1")
            digest.reset()
            digest.update(text.toByteArray(Charset.forName("UTF-8")))
            return digest.digest()
        } catch (e: Exception) {
        }
        // A digest failure yields an empty array, which toHex turns into an empty string, leaving
        // the device ID empty.
        return "".toByteArray()
    }

    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String {
        val sb = StringBuilder()
        val androidId = getAndroidId(context)
        val uuid = getDeviceUuid()
        if (androidId.isNotEmpty()) {
            LogConfig.log("androidId =  $androidId")
            sb.append(androidId)
                .append("|")
        }
        if (uuid.isNotEmpty()) {
            LogConfig.log("uuid =  $uuid")
            sb.append(uuid)
        }
        var deviceId = ""
        if (sb.isNotEmpty()) {
            try {
                val sha1: ByteArray = sha1(sb.toString())
                val shaHex = toHex(sha1)
                if (shaHex.isNotEmpty()) {
                    deviceId = md5(shaHex).toUpperCase(Locale.ROOT)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return deviceId
    }

    @Throws(NoSuchAlgorithmException::class)
    fun md5(content: String): String {
        val digest = MessageDigest.getInstance("MD5")
        val hash: ByteArray = digest.digest(content.toByteArray())

        val hex = StringBuilder(hash.size * 2)
        for (b in hash) {
            var str = Integer.toHexString(b.toInt())
            // Negative bytes print as eight hex digits and small ones as one; prefixing a zero and
            // keeping the last two characters gives two digits either way, e.g. -1 gives ff and 5
            // gives 05.
            if (b < 0x10) str = "0$str"
            hex.append(str.substring(str.length - 2))
        }
        return hex.toString()
    }

}
