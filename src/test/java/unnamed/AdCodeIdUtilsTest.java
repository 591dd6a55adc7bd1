/*
 * Checks the order in which AdCodeIdUtils picks ad ids: test ids when the config's useTestAd is
 * set, otherwise ids from a saved AdIdConfigBean, otherwise fixed defaults. It also loads the
 * class a second time in its own class loader to show that the saved config is read again by the
 * static block. tearDown puts back the shared AppConfigHolder.config and clears the saved config
 * so the next test starts from defaults.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.garrilix.common.bean.AdIdConfigBean;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class AdCodeIdUtilsTest {

    /**
     * Captured when the test instance is made, before any test changes it, so tearDown can restore
     * it.
     */
    private final AppConfig config = AppConfigHolder.config;

    @After
    public void tearDown() {
        AppConfigHolder.config = config;
        AdCodeIdUtils.saveAdIdConfig(null);
    }

    @Test
    public void testIdThenSavedIdThenDefault_savedIdsSurviveAFreshClassLoad() throws Exception {
        assertEquals("YOUR_REWARD_AD_ID", AdCodeIdUtils.getRewardAdId());
        // The saved config has reward and feed ids only, so the splash id still falls back to its
        // default.
        AdCodeIdUtils.saveAdIdConfig(new Gson().fromJson(
                "{\"aid_list\":{\"reward_id\":\"R-7\",\"feed_id\":\"F-7\"}}", AdIdConfigBean.class));
        assertEquals("R-7", AdCodeIdUtils.getRewardAdId());
        assertEquals("F-7", AdCodeIdUtils.getFeedAdId());
        assertEquals("YOUR_SPLASH_AD_ID", AdCodeIdUtils.getSplashAdId());

        // useTestAd takes priority over the saved ids.
        AppConfigHolder.config = new Gson().fromJson("{\"useTestAd\":true}", AppConfig.class);
        assertEquals(AdCodeIdUtils.getTestRewardAdId(), AdCodeIdUtils.getRewardAdId());
        assertEquals(AdCodeIdUtils.getTestFeedAdId(), AdCodeIdUtils.getFeedAdId());
        // Restored before the second class load so that copy reads the original config.
        AppConfigHolder.config = config;

        // A new process: the class loaded afresh reads the saved config in its static block.
        assertEquals("R-7", freshAdCodeIdUtils().getMethod("getRewardAdId").invoke(null));
    }

    /**
     * Reads the compiled class bytes through the parent loader and defines them again in a child
     * loader, which gives a second AdCodeIdUtils with its own statics whose static block runs on
     * first use.
     */
    private static Class<?> freshAdCodeIdUtils() throws Exception {
        ClassLoader parent = AdCodeIdUtils.class.getClassLoader();
        byte[] code;
        try (InputStream in = parent.getResourceAsStream("unnamed/AdCodeIdUtils.class")) {
            code = in.readAllBytes();
        }
        return new ClassLoader(parent) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Only AdCodeIdUtils is defined anew; every other class, including the
                // saved-config storage, is taken from the parent and shared.
                return name.equals("unnamed.AdCodeIdUtils") ? defineClass(name, code, 0, code.length) : super.loadClass(name, resolve);
            }
        }.loadClass("unnamed.AdCodeIdUtils");
    }
}
