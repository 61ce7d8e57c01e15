package com.garrotra.kiosk.ui.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The API's response cipher: AES (CBC, PKCS5 padding) over UTF-8 text, carried as Base64.
 * The key and IV are the secret the app shares with its backend.
 */
object EasyAES {
    private const val KEY = "nP7LefbfnVL0Qveh"
    private const val IV = "9Gyeat1sFR0GUd6K"

    /**
     * Throws on text that is not this cipher's Base64 text (bad Base64, wrong length or padding),
     * so callers can pass such text on unchanged.
     */
    fun decryptString(text: String): String? {
        // A new Cipher is made on every call, so calls on different threads never share one.
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // The key and IV are the UTF-8 bytes of the constants. Their byte lengths must stay valid
        // AES key and block sizes, or init throws.
        cipher.init(
            Cipher.DECRYPT_MODE,
            SecretKeySpec(KEY.toByteArray(Charsets.UTF_8), "AES"),
            IvParameterSpec(IV.toByteArray(Charsets.UTF_8))
        )
        return String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), Charsets.UTF_8)
    }
}
