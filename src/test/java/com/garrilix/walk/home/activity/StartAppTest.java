/*
 * Starts the real HomeActivity against a BackendServer serving a data folder from disk, then
 * checks that the home and me lists get items and that the sports page holds an
 * HToolSportsFragment. Between steps, show gives the network answers time to arrive, prints every
 * visible text to standard output and renders the window into a PNG under target/screenshots. The
 * native graphics mode makes Robolectric draw real pixels, which the screenshots depend on.
 */
package com.garrilix.walk.home.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.web.fragment.HToolSportsFragment;
import com.garrilix.walk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;
import unnamed.HomeMeViewTest;
import unnamed.SpHelper;

/**
 * The app's start, as the README runs it: the backend stand-in serves a data folder
 * (-Dwalk.data, default stubs/server/data), the launcher opens on it with its pages, and the home and
 * me pages' texts are printed and their screenshots written to target/screenshots/{home,me}.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // Set before any activity is built, so it is already in effect when HomeActivity starts.
        System.setProperty("robolectric.bindRealServices", "true");
        // The folder comes from the walk.data system property; the default path is relative to the
        // working directory.
        server = HomeMeViewTest.serve(new File(System.getProperty("walk.data", "stubs/server/data")));
        // Stored before the activity is built, so a read of KEY_TOOL_WEB_URL during startup gets
        // this server's address.
        SpHelper.putString("KEY_TOOL_WEB_URL", server.baseUrl());
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void launcherShowsTheHomePageFromTheBackend() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        show(activity, "home");
        RecyclerView homeList = activity.findViewById(R.id.home_page).findViewById(R.id.recycler_view);
        assertTrue("the home list is filled", homeList.getAdapter().getItemCount() > 0);
        // The sports page is checked by the fragment placed in its container, not by any content.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.sports_page) instanceof HToolSportsFragment);

        // Switching to the me page goes through the tab's click handler, as a user tap would.
        activity.findViewById(R.id.tab_me).performClick();
        show(activity, "me");
        RecyclerView meList = activity.findViewById(R.id.me_page).findViewById(R.id.recycler_view);
        assertTrue("the me list is filled", meList.getAdapter().getItemCount() > 0);
        // Takes the activity through pause, stop and destroy so it releases what it holds before
        // the server stops.
        controller.pause().stop().destroy();
    }

    /** Lets the answers arrive (OkHttp's threads hand them to the main looper), prints the texts, saves a screenshot. */
    private static void show(HomeActivity activity, String name) throws Exception {
        // 40 rounds of 50 ms, about 2 s in all; each idle runs whatever the network threads have
        // posted to the main looper so far.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("On screen (" + name + "): " + texts);

        View root = activity.getWindow().getDecorView();
        // Sized from the decor view; if layout had not run, width or height would be 0 and
        // createBitmap would throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png");
        // Creates target/screenshots if needed; the result of mkdirs is not checked.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped with all its children, so texts inside hidden
        // containers are never printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
