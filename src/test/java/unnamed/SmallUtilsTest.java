/*
 * Checks small helpers one by one: random strings from letters and digits, a checkable item that
 * tells unset from false, the MediaPlayerManager singleton's pause, and a sine ease-out curve.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SmallUtilsTest {

    @Test
    public void randomStringIsLettersAndDigitsOfTheLength() {
        // 64 characters, each a letter or digit; a length of 0 gives the empty string.
        assertTrue(RandomUtil.generateRandomString(64).matches("[A-Za-z0-9]{64}"));
        assertEquals("", RandomUtil.generateRandomString(0));
    }

    @Test
    public void checkableItemTellsUnsetFromFalseAndMatchesTags() {
        CheckableItem item = new CheckableItem();
        // A new item is neither checked nor holding a value; setting false then counts as a value.
        assertFalse(item.isChecked() || item.hasCheckedValue());
        item.setChecked(false);
        assertTrue(item.hasCheckedValue());
        item.setChecked(true);
        item.setTag("");
        assertTrue(item.isChecked());
        // An empty tag does not match even the empty string, while a real tag matches itself.
        assertFalse(item.matchesTag(""));
        item.setTag("vip");
        assertTrue(item.matchesTag("vip"));
    }

    @Test
    public void mediaPlayerManagerPausesItsPlayer() throws Exception {
        MediaPlayerManager manager = MediaPlayerManager.getInstance();
        assertSame(manager, MediaPlayerManager.getInstance());
        // Pausing with no player set must not throw.
        manager.pause();

        // Nothing in the app hands the manager a player yet, so the test puts one in.
        DataSource source = DataSource.toDataSource("song.mp3");
        // Robolectric prepares only sources with registered media info: 1000 ms long, no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("song.mp3");
        player.prepare();
        player.start();
        // Reflection puts the started player into the manager's private mediaPlayer field.
        Field field = MediaPlayerManager.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        field.set(manager, player);
        manager.pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());
        // The singleton outlives this test, so the player is removed again.
        field.set(manager, null);
    }

    @Test
    public void sineEaseOutRisesFastThenSettles() {
        // The expected values fit 100 × sin(π/2 × t): at t = 0.5, sin(π/4) ≈ 0.7071 gives 70.71,
        // and t = 1 gives 100.
        SineEaseOut ease = new SineEaseOut(1000f);
        assertEquals(0f, ease.evaluate(0f, 0, 100), 1e-3f);
        assertEquals(70.71f, ease.evaluate(0.5f, 0, 100), 0.01f);
        assertEquals(100f, ease.evaluate(1f, 0, 100), 1e-3f);
    }
}
