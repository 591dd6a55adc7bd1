/*
 * Rescales an activity's display metrics so that 360 dp spans the application's screen width in
 * pixels, keeping the ratio of font density to plain density. The first call records the
 * application's original densities and registers a callback that refreshes the stored font density
 * when a configuration with a positive font scale arrives; later calls reuse the stored values.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class DensityAdapter {
    private static float baseDensity = 0;
    private static float baseScaledDensity;
    public static void adaptDensity(Application application, Activity activity) {
        DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
        // Zero marks the base values as not yet recorded, so the callback is registered only once.
        if (baseDensity == 0) {
            baseDensity = displayMetrics.density;
            baseScaledDensity = displayMetrics.scaledDensity;


            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        baseScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }
                @Override
                public void onLowMemory() {
                }
            });
        }
        float targetDensity = displayMetrics.widthPixels / (float) 360;
        // Example: a base density of 2.75 and a scaled density of 3.3 give a ratio of 1.2; with a
        // width of 1080 px the target density is 3.0, so this yields 3.6 and the dpi becomes 480.
        float targetScaledDensity = baseScaledDensity / baseDensity * targetDensity;
        int targetDensityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);
        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;

    }
}
