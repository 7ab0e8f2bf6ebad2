package com.elravo.sdk.util;

import com.elravo.sdk.business.engine.AdContext;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC decryption of config responses. The key is the MD5 of global config "config_cipher_key";
 * the first 16 bytes of the data are the IV.
 */
public final class CipherUtil {
    private CipherUtil() {
    }

    public static String decrypt(byte[] data, AdContext engine) {
        try {
            String secret = engine.getConfigs().getGlobalSdkConfigString("config_cipher_key", "");
            byte[] key = MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(data, 0, 16));
            return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
