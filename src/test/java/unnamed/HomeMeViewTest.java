/*
 * Drives HomeActivity's me tab under Robolectric against a BackendServer that answers from JSON
 * files in a temporary folder. It checks the list rows, the empty-view retry, the settings
 * screen's features and the reload after a WeChat sync. The static helpers serve, write and await
 * are reused by the other test classes here, so a response is set by writing its file before the
 * request that reads it. Each test starts the activity through start, which waits for either rows
 * or the empty view; tearDown destroys the activity before stopping the server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeMeFeatures.DataBean.ListBean;
import com.garrilix.common.bean.walk.HomeMeUserInfo;
import com.garrilix.common.bean.walk.SynWeChatEvent;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.walk.home.activity.UserSettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import me.drakeet.multitype.MultiTypeAdapter;
import server.BackendServer;

/** The me page as HomeActivity shows it, with its data from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeMeViewTest {
    /**
     * One user row and four feature rows: the page keeps the user row plus 隐私政策 and 用户协议, and the
     * other two reach the settings screen.
     */
    private static final String ME = "{\"code\":0,\"data\":[{\"type\":\"user\",\"data\":{\"gold\":\"100\"}},"
            + "{\"type\":\"feature\",\"text\":\"消息通知\"},{\"type\":\"feature\",\"text\":\"隐私政策\"},"
            + "{\"type\":\"feature\",\"text\":\"用户协议\"},{\"type\":\"feature\",\"text\":\"清除缓存\"}]}";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private BackendServer server;
    private HomeActivity activity;
    private ActivityController<HomeActivity> controller;
    private RecyclerView list;

    /**
     * Starts the server and stores its base URL under KEY_BACKEND_URL so the app's requests go to
     * it; the caller must stop it.
     */
    public static BackendServer serve(File root) throws Exception {
        BackendServer server = new BackendServer(root);
        server.start();
        SpHelper.putString("KEY_BACKEND_URL", server.baseUrl());
        System.setProperty("robolectric.bindRealServices", "true");
        return server;
    }

    public static void write(File root, String path, String json) throws Exception {
        // A request path maps to root/path.json, so api/me/index is answered from
        // api/me/index.json.
        File file = new File(root, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper (its clock stays) until the backend's answers have come in. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds with 10 ms sleeps, about 5 s of real time, before the final assertion
        // fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        server = serve(data.getRoot());
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
    }

    private long meRequests() {
        // Counts only first-page loads of the me list, so other requests leave the totals the
        // tests check unchanged.
        return server.received().stream().filter(r -> r.path.equals("api/me/index") && "1".equals(r.query.get("page"))).count();
    }

    private View empty() {
        return activity.findViewById(R.id.me_page).findViewById(R.id.empty_view);
    }

    private List<?> rows() {
        return ((MultiTypeAdapter) list.getAdapter()).getItems();
    }

    private void start() throws Exception {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.tab_me).performClick();
        list = activity.findViewById(R.id.me_page).findViewById(R.id.recycler_view);
        // Advances the main looper clock 300 ms so delayed work from the tab switch runs before
        // the wait on the network.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        await(() -> !rows().isEmpty() || empty().getVisibility() == View.VISIBLE);
    }

    /** A failed load shows the empty view and a tap retries; the five fixed entries stay (用户协议 first), the rest move. */
    @Test
    public void listSplitsFeaturesAndRetries() throws Exception {
        start();
        assertEquals(View.VISIBLE, empty().getVisibility());
        // The first load failed because no file existed; writing it now lets the retry succeed.
        write(data.getRoot(), "api/me/index", ME);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        empty().performClick();
        await(() -> rows().size() == 3);
        assertEquals(View.GONE, empty().getVisibility());
        assertTrue(rows().get(0) instanceof HomeMeUserInfo);
        ListBean privacy = (ListBean) rows().get(1), agreement = (ListBean) rows().get(2);
        assertEquals("隐私政策", privacy.getText());
        assertFalse(privacy.isFirst());
        assertEquals("用户协议", agreement.getText());
        assertTrue(agreement.isFirst());
        // Two first-page requests: the failed one and the retry.
        assertEquals(2, meRequests());
    }

    /** The header's settings entry opens UserSettingActivity with the moved features, which it lists. */
    @Test
    public void settingsShowMovedFeatures() throws Exception {
        write(data.getRoot(), "api/me/index", ME);
        start();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Child 0 of the list is the user header row, which holds the settings entry.
        list.getChildAt(0).findViewById(R.id.me_user_settings).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The intent the shadow recorded is replayed to build the settings activity, so it gets
        // the extras the me page put in it.
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class, intent).setup().get();
        // The settings list is taken as the first child of the content frame.
        RecyclerView shown = (RecyclerView) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
        List<?> features = ((MultiTypeAdapter) shown.getAdapter()).getItems();
        assertEquals(2, features.size());
        assertEquals("消息通知", ((ListBean) features.get(0)).getText());
        assertEquals("清除缓存", ((ListBean) features.get(1)).getText());
    }

    /** After a WeChat sync the next showing of the page reloads it, once. */
    @Test
    public void weChatSyncReloadsOnce() throws Exception {
        write(data.getRoot(), "api/me/index", ME);
        start();
        EventBus.getDefault().post(new SynWeChatEvent(true));
        // Two showings of the me tab after one sync event; only one of them may reload.
        for (int i = 0; i < 2; i++) {
            activity.findViewById(R.id.tab_home).performClick();
            activity.findViewById(R.id.tab_me).performClick();
        }
        await(() -> meRequests() == 2);
        // A real sleep and another idle give a late third request time to arrive before the count
        // is checked again.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(2, meRequests());
    }
}
