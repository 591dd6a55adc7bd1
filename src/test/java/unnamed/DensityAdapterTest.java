/*
 * Checks that DensityAdapter.adaptDensity rescales the activity's display metrics so the screen is
 * 360 dp wide, while the user's font scale stays applied on top.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DensityAdapterTest {

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void activityIsScaledTo360dpWideAndKeepsTheFontScale() {
        RuntimeEnvironment.setFontScale(1.5f);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(1233, activity.getApplication().getResources().getDisplayMetrics().widthPixels);

        DensityAdapter.adaptDensity(activity.getApplication(), activity);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // 1233 px / 360 dp = 3.425; densityDpi is 3.425 × 160 = 548; scaledDensity keeps the font
        // scale, 3.425 × 1.5 = 5.1375.
        assertEquals(3.425f, metrics.density, 1e-4f);
        assertEquals(548, metrics.densityDpi);
        assertEquals(3.425f * 1.5f, metrics.scaledDensity, 1e-4f);
    }
}
