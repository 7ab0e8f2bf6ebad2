package com.meltezo.adv2.utils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * RSA decryption with a public key, block by block. The default key is not in the tree: it stays
 * blank and is a setting of the deployment.
 */
public class RSAUtils {

    public static String DEFAULT_RSA_PUBLIC_KEY_BASE64 = "";

    public static String decryptByPublicKeyFormBase64(String data, String keyB64) throws Exception {
        RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(keyB64)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] bytes = Base64.getMimeDecoder().decode(data);
        // Block size in bytes, e.g. a 2048-bit modulus gives 256. Each block of data is decrypted
        // on its own.
        int block = (key.getModulus().bitLength() + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // data must be a whole number of blocks. A shorter last chunk fails in doFinal.
        for (int i = 0; i < bytes.length; i += block) {
            out.write(cipher.doFinal(bytes, i, Math.min(block, bytes.length - i)));
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
