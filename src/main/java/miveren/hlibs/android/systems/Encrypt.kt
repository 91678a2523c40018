/*
 * Provides HMAC, SHA-1 and SHA-256 digests, hex conversion and AES string encryption.
 * encrypt(String, String) derives an AES key from the SHA-256 of the secret, encrypts the UTF-8
 * text and returns lowercase hex. decrypt(String, String) reverses this: it decodes the hex and
 * decrypts with the same derived key. Both string forms return the data unchanged when the key is
 * empty.
 */
package miveren.hlibs.android.systems

import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object Encrypt {
    @Throws(Exception::class)
    private fun hmac(algorithm: String, key: ByteArray?, message: ByteArray?): ByteArray {
        val mac = Mac.getInstance(algorithm)
        mac.init(SecretKeySpec(key, algorithm))
        return mac.doFinal(message)
    }

    /**
     * Returns lowercase hex: 64 characters for SHA-256 and 128 for SHA-512. Any failure is printed
     * and yields an empty string, not null.
     */
    fun HMAC_SHA256(message: String, key: String): String?{
        try{
            val hash = bytesToHex(hmac("HmacSHA256", key.toByteArray(Charsets.UTF_8), message.toByteArray(Charset.forName("UTF-8"))))
            return hash
        }catch (e: Exception){
            e.printStackTrace()
        }
        return ""
    }

    fun HMAC_SHA512(message: String, key: String): String?{
        try{
            val hash = bytesToHex(hmac("HmacSHA512", key.toByteArray(Charsets.UTF_8), message.toByteArray(Charset.forName("UTF-8"))))
            return hash
        }catch (e: Exception){
            e.printStackTrace()
        }
        return ""
    }

    fun SHA1(text: ByteArray?): ByteArray {
        var md: MessageDigest? = null
        try {
            md = MessageDigest.getInstance("SHA-1")
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return md!!.digest(text)
    }

    /**
     * Each byte gives two characters, high nibble first. For 0xA5, masking gives 165; 165 ushr 4
     * is 10, giving 'a', and 165 and 15 is 5, giving '5'. The mask keeps negative bytes from
     * producing a negative index.
     */
    fun bytesToHex(bytes: ByteArray): String {
        val hexArray = "0123456789abcdef".toCharArray()
        val hexChars = CharArray(bytes.size * 2)
        for (j in 0 until bytes.size) {
            val v = bytes[j].toInt() and 0xFF
            hexChars[j * 2] = hexArray[v ushr 4]
            hexChars[j * 2 + 1] = hexArray[v and 0x0F]
        }
        return String(hexChars)
    }

    // Parses each pair of hex digits into one byte
    fun String.decodeHex(): ByteArray? {
        // An odd length throws IllegalStateException, and a non-hex pair throws
        // NumberFormatException from toInt(16). For example, "0aff" gives the bytes 10 and -1.
        check(length % 2 != 1) { "Must have an even length" }
        val iterator = chunkedSequence(2).iterator()
        return ByteArray(length / 2) { iterator.next().toInt(16).toByte() }
    }

    fun decrypt(key: String, data: String): String {
        if (key == "") return data
        return String(decrypt(key, data.decodeHex()), Charsets.UTF_8)
    }

    @Throws(Exception::class)
    fun encrypt(secret: String, data: ByteArray?): ByteArray {
        val sha256: MessageDigest = MessageDigest.getInstance("SHA-256")
        // The 32-byte SHA-256 digest makes this AES-256 whatever the secret's length. PKCS7
        // padding rounds the output up to the next multiple of 16 bytes, so 5 bytes become 16 and
        // a full 16 become 32.
        val key: ByteArray =
            sha256.digest(secret.toByteArray(Charset.forName("UTF-8")))
        val aesKey = SecretKeySpec(key, "AES")
        val cipher: Cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")
        cipher.init(Cipher.ENCRYPT_MODE, aesKey)
        return cipher.doFinal(data)
    }

    @Throws(Exception::class)
    fun getDigest(key: String): ByteArray {
        val md: MessageDigest = MessageDigest.getInstance("SHA-256")
        return md.digest(key.toByteArray(Charset.forName("UTF-8")))
    }

    @JvmOverloads
    fun ByteArray.toHexString(separator: CharSequence = " ", prefix: CharSequence = "[", postfix: CharSequence = "]"): String {
        val sb = StringBuilder()
        sb.append(prefix)
        forEachIndexed { index, byte ->
            if (index + 1 > 1) sb.append(separator)
            sb.append(String.format("0x%02X", byte))
        }
        sb.append(postfix)
        return sb.toString()
    }

    @Throws(Exception::class)
    fun decrypt(secret: String, input: ByteArray?): ByteArray {
        val sha256: MessageDigest = MessageDigest.getInstance("SHA-256")
        val key: ByteArray =
            sha256.digest(secret.toByteArray(Charset.forName("UTF-8")))
        val aesKey = SecretKeySpec(key, "AES")
        val cipher: Cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")
        cipher.init(Cipher.DECRYPT_MODE, aesKey)
        return cipher.doFinal(input)
    }

    fun encrypt(key: String, data: String): String {
        if (key == "") return data
        // plain hex so that decrypt(String, String) can decode it again
        return bytesToHex(encrypt(key, data.toByteArray(Charsets.UTF_8)))
    }
}
