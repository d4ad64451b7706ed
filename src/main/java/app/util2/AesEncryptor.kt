/*
 * Encrypts a UTF-8 string with AES in CBC mode with PKCS5 padding and returns the ciphertext as
 * single-line Base64.
 */
package app.util2

import android.util.Base64
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesEncryptor {

    val instance get() = this

    fun encrypt(content: String, key: String): String? {

        val message: ByteArray = content.toByteArray(Charset.forName("UTF-8"))
        // The key string's bytes are used directly, so cipher.init rejects a key that is not 16,
        // 24 or 32 bytes long.
        val keySpec = SecretKeySpec(key.toByteArray(), "AES")
        val ivParameterSpec = IvParameterSpec(
            "bPluVy*9SLGLsTfj".toByteArray()
        )

        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParameterSpec)

        val encrypted = cipher.doFinal(message)
        val result = Base64.encode(encrypted, Base64.NO_WRAP)
        return String(result)
    }
}
