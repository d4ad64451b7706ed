package app.util.store

/**
 * Digest of a token or a signature text: its MD5 in hex.
 */
object DigestUtil {
    fun digest(text: String): String = DeviceUtils.md5(text)
}
