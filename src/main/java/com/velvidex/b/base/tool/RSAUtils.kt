/*
 * Encrypts bytes with an RSA public key given as Base64 X.509 data, in chunks small enough for
 * PKCS#1 padding.
 */
package com.velvidex.b.base.tool

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.security.KeyFactory
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

object RSAUtils {
    /**
     * X.509 公钥加密，按密钥长度分段
     */
    fun encryptByPublicKey(data: ByteArray, base64PublicKey: String): ByteArray {
        val key = KeyFactory.getInstance("RSA")
            .generatePublic(X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT))) as RSAPublicKey
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        // PKCS#1 v1.5 padding takes 11 bytes of each block. Example: a 2048-bit key gives 256 - 11
        // = 245, so 500 bytes encrypt as chunks of 245, 245 and 10, producing 768 bytes. Empty
        // input returns an empty array.
        val block = key.modulus.bitLength() / 8 - 11
        val out = ByteArrayOutputStream()
        var offset = 0
        while (offset < data.size) {
            val len = minOf(block, data.size - offset)
            out.write(cipher.doFinal(data, offset, len))
            offset += len
        }
        return out.toByteArray()
    }
}
