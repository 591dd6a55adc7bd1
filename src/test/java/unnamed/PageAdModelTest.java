/*
 * Drives PageAdModel against a BackendServer started on a temporary folder, with one package
 * marked installed in Robolectric's package manager. Each load writes or changes api/ad/page.json,
 * asks for position home_banner, then waits for the listener's onSuccess or onFail. The tests
 * expect ads for installed packages to be dropped, ads carrying apk_pkg_name to win over others,
 * and one ad to be picked by weight. Backend error codes and a missing file must come back through
 * onFail.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.garrilix.common.app.AppState;
import com.garrilix.common.bean.walk.BannerAdInfo;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import server.BackendServer;

/** Page ads from the backend, through PageAdRequester and Api. */
@RunWith(RobolectricTestRunner.class)
public class PageAdModelTest {
    @Rule public TemporaryFolder data = new TemporaryFolder();
    private BackendServer server;
    private List<BannerAdInfo> picked;
    private Integer failCode;
    private String failMsg;

    @Before
    public void setUp() throws Exception {
        server = HomeMeViewTest.serve(data.getRoot());
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.ads.installed";
        // Makes com.ads.installed count as installed, so ads naming it are expected to be dropped.
        shadowOf(AppState.context.getPackageManager()).installPackage(installed);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void load(String list) throws Exception {
        File file = new File(data.getRoot(), "api/ad/page.json");
        file.getParentFile().mkdirs();
        // Wraps the given ads in the backend envelope: code 0, msg and data.list.
        Files.write(file.toPath(), ("{\"code\":0,\"msg\":\"ok\",\"data\":{\"list\":[" + list + "]}}").getBytes());
        load();
    }

    private void load() throws Exception {
        // Cleared first, so the wait below ends only on this load's answer and not on a value left
        // by an earlier load.
        picked = null;
        failCode = null;
        new PageAdModel(new PageAdListener() {
            public void onFail(int code, String msg) { failCode = code; failMsg = msg; }
            public void onSuccess(List<BannerAdInfo> list) { picked = list; }
        }).loadPageAd("home_banner", "x");
        // Up to 500 rounds of 10 ms, about five seconds. Each round runs what is queued on the
        // main looper, where a posted callback can reach the listener, then sleeps so the
        // request's worker can progress. If neither callback arrives, the assertions see null.
        for (int i = 0; i < 500 && picked == null && failCode == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void installedAppsDroppedAndDownloadAdsPreferred() throws Exception {
        // A is dropped as installed despite weight 9. C has no package, so it loses to B even with
        // weight 50, leaving only B.
        load("{\"name\":\"A\",\"apk_pkg_name\":\"com.ads.installed\",\"weight\":9},"
                + "{\"name\":\"B\",\"apk_pkg_name\":\"com.ads.b\",\"weight\":1},{\"title\":\"C\",\"weight\":50}");
        assertEquals(1, picked.size());
        assertEquals("B", picked.get(0).getName());
        BackendServer.Received sent = server.received().get(0);
        assertEquals("api/ad/page", sent.path);
        assertEquals("home_banner", sent.query.get("position_id"));
    }

    @Test
    public void pickFollowsWeights() throws Exception {
        // Only C2 has a nonzero weight, so a weighted pick must land on it every run.
        load("{\"title\":\"C1\",\"weight\":0},{\"title\":\"C2\",\"weight\":4},{\"title\":\"C3\",\"weight\":0}");
        assertEquals("C2", picked.get(0).getTitle());
        // All weights 0: one ad, picked uniformly.
        load("{\"title\":\"C1\",\"weight\":0},{\"title\":\"C2\",\"weight\":0}");
        assertEquals(1, picked.size());
    }

    @Test
    public void emptyListAndFailuresReported() throws Exception {
        // The only ad is for an installed package, so this is a success with an empty list rather
        // than a failure.
        load("{\"name\":\"A\",\"apk_pkg_name\":\"com.ads.installed\",\"weight\":1}");
        assertTrue(picked.isEmpty());
        // Overwrites the file with a nonzero code and no data; load() without a list keeps this
        // file as written.
        Files.write(new File(data.getRoot(), "api/ad/page.json").toPath(), "{\"code\":4001,\"msg\":\"no position\"}".getBytes());
        load();
        assertEquals(4001, (int) failCode);
        assertEquals("no position", failMsg);
        // With the file gone, the request fails with no backend code, and -1 is expected.
        new File(data.getRoot(), "api/ad/page.json").delete();
        load();
        assertEquals(-1, (int) failCode);
    }
}
