package com.torvavio.wisdomnf.mem.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the request and reply envelopes, the MASTER_JACK sign and the local cache: AES/CBC/PKCS5Padding with
 * one 128-bit key, a random IV put before the ciphertext, Base64 without line breaks, UTF-8 text. The backend
 * replacement uses the same key and mode.
 */
public class AESOperator {

    private static final byte[] KEY = "Wn3mStaffApp#K16".getBytes(StandardCharsets.UTF_8);
    private static final String MODE = "AES/CBC/PKCS5Padding";

    public static String encrypt(String text) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(MODE);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] all = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, all, 0, iv.length);
        System.arraycopy(body, 0, all, iv.length, body.length);
        return Base64.encodeToString(all, Base64.NO_WRAP);
    }

    public static String decrypt(String text) throws Exception {
        byte[] all = Base64.decode(text, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(MODE);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(all, 0, 16));
        return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
    }
}
