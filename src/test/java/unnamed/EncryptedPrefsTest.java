/*
 * Checks that EncryptedPrefs round-trips a string while the file holds no plaintext, that bad
 * arguments write nothing, and that bad stored data reads as null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EncryptedPrefsTest {

    @Test
    public void roundTripKeepsOnlyCiphertext_badInputGivesNullOrNoWrite() {
        Context context = RuntimeEnvironment.getApplication();
        // Read raw, with no decryption, to see what was actually stored.
        SharedPreferences file = context.getSharedPreferences("secure", Context.MODE_PRIVATE);
        EncryptedPrefs.putString(context, "secure", "token", "s3cret-token");
        assertEquals("s3cret-token", EncryptedPrefs.getString(context, "secure", "token"));
        assertFalse(file.getString("token", "").contains("s3cret"));

        EncryptedPrefs.putString(null, "secure", "a", "v");
        EncryptedPrefs.putString(context, "secure", "", "v");
        EncryptedPrefs.putString(context, "secure", "b", null);
        // Only the token entry is present, so the null context, the empty key and the null value
        // each wrote nothing.
        assertEquals(1, file.getAll().size());
        assertNull(EncryptedPrefs.getString(context, "", "token"));
        assertNull(EncryptedPrefs.getString(context, "secure", "missing"));

        // Overwriting the entry with a value putString never produced makes getString return null
        // rather than throw.
        file.edit().putString("token", "bm90IGVuY3J5cHRlZCBhdCBhbGw=").commit();
        assertNull(EncryptedPrefs.getString(context, "secure", "token"));
    }
}
