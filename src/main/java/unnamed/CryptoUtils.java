/*
 * getKey must supply the Base64 key before encrypt or decrypt is called. It is synchronized, so
 * two first calls cannot each generate and store a different key. encrypt and decrypt both take
 * and give Base64 text.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM with the app's own key. The key is made once and kept (Base64) in the app's prefs; each value
 * is Base64 of a fresh 12-byte IV followed by the ciphertext, so a changed or foreign value fails to decrypt.
 */
public class CryptoUtils {
    private static final String KEY_PREF = "KEY_PREFS_AES_KEY";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * Decrypt reads exactly this many bytes off the front of the data as the IV, so both methods
     * must agree on the length.
     */
    private static final int IV_LENGTH = 12;

    public static synchronized String getKey() throws GeneralSecurityException {
        String key = SpHelper.getString(KEY_PREF, "");
        if (StringUtils.isEmpty(key)) {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            key = Base64.encodeToString(generator.generateKey().getEncoded(), Base64.NO_WRAP);
            SpHelper.putString(KEY_PREF, key);
        }
        return key;
    }

    public static String encrypt(String key, String value) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        // A fresh random IV on each call means the same value encrypts to different text every
        // time; GCM must never reuse an IV under one key.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The 128-bit tag length must match the one in decrypt, or every check fails.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES"), new GCMParameterSpec(128, iv));
        byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
        // For example, a 5-byte value gives 5 cipher bytes plus a 16-byte tag, making 21; with the
        // IV that is 33 bytes before Base64.
        byte[] out = new byte[IV_LENGTH + encrypted.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String key, String data) throws GeneralSecurityException {
        byte[] in = Base64.decode(data, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // A wrong key or changed data fails the tag check in doFinal and throws a
        // GeneralSecurityException instead of returning text.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES"), new GCMParameterSpec(128, in, 0, IV_LENGTH));
        return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
    }
}
