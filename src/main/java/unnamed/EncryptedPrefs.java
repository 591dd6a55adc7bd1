/*
 * Reads and writes string values in a named shared-preferences file, encrypting each value with a
 * key from CryptoUtils.getKey before storing it and decrypting on read. Both methods lock on the
 * class, so a read and a write never overlap.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class EncryptedPrefs {

  public static String getString(Context context, String sharedPrefsName, String key) {
    synchronized (EncryptedPrefs.class) {
      // A null context or an empty file name or key returns null without touching storage.
      if (context == null || StringUtils.isEmpty(sharedPrefsName) || StringUtils.isEmpty(key)) {
        return null;
      }
      try {
        String encryptedValue = SharedStorage.getString(context, sharedPrefsName, key, "");
        // A missing or empty stored value also returns null.
        if (!StringUtils.isEmpty(encryptedValue)) {
          String keyString = CryptoUtils.getKey();
          return CryptoUtils.decrypt(keyString, encryptedValue);
        }
      } catch (Throwable throwable) {
        // Any failure in reading or decrypting gives null instead of an exception.
        return null;
      }
    }
    return null;
  }

  public static void putString(
      Context context, String sharedPrefsName, String key, String value) {
    synchronized (EncryptedPrefs.class) {
      if (StringUtils.isEmpty(sharedPrefsName) || StringUtils.isEmpty(key) || context == null) {
        return;
      }
      try {
        // Any encryption or storage failure is silently dropped, so the caller cannot tell whether
        // the value was saved.
        String keyString = CryptoUtils.getKey();
        String encryptedString = CryptoUtils.encrypt(keyString, value);
        Map<String, String> map = new HashMap<>();
        map.put(key, encryptedString);
        SharedStorage.putAll(context, sharedPrefsName, map);
      } catch (Throwable throwable) {
      }
    }
  }
}
