/*
 * One Robolectric walk through ToolWebActivity. The address stored under KEY_TOOL_WEB_URL is
 * loaded, and then the test drives the WebView's chrome client, JS bridge and download listener by
 * hand. It checks the progress bar, the started intents, the file chooser result and how finish
 * deals with web history. All steps share one activity, so their order matters. Each
 * getNextStartedActivity call consumes one intent, and goBackEnabled is set last so that the
 * earlier finish still walks back.
 */
package com.common.web.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.common.web.R;
import com.garrilix.common.app.GlobalStateKt;
import com.garrilix.common.webview.JsBridge;
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import unnamed.SpHelper;

/** The tool web page. */
@RunWith(RobolectricTestRunner.class)
public class ToolWebActivityTest {

    @Test
    public void toolWebPage() {
        // The address is stored before the activity is built because the page is loaded during
        // setup.
        SpHelper.putString("KEY_TOOL_WEB_URL", "http://127.0.0.1:9/tool/");
        ToolWebActivity activity = Robolectric.buildActivity(ToolWebActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.webView);
        ShadowWebView shadowWeb = shadowOf(web);
        assertEquals("http://127.0.0.1:9/tool/", shadowWeb.getLastLoadedUrl());

        ProgressBar progressBar = activity.findViewById(R.id.progressBar);
        WebChromeClient chrome = shadowWeb.getWebChromeClient();
        // Below 100 the bar shows the value. At 100 the bar is hidden.
        chrome.onProgressChanged(web, 40);
        assertEquals(40, progressBar.getProgress());
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        chrome.onProgressChanged(web, 100);
        assertEquals(View.GONE, progressBar.getVisibility());

        ((JsBridge) shadowWeb.getJavascriptInterface("android")).onJsAction("jumpToDestroyAccount");
        // The jump action starts BaseReplaceFragmentActivity.
        assertEquals(BaseReplaceFragmentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowWeb.getDownloadListener().onDownloadStart("http://127.0.0.1:9/file.apk", "", "", "", 1);
        // An ordinary download is handed on as an ACTION_VIEW intent whose data is the file
        // address.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1:9/file.apk", browser.getDataString());
        // a download that no app opens (a blob address) leaves the page as it is
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowWeb.getDownloadListener().onDownloadStart("blob:http://127.0.0.1:9/1", "", "", "", 1);
        shadowOf(activity.getApplication()).checkActivities(false);

        // file chooser: the picked file reaches the page
        Uri[][] chosen = new Uri[1][];
        // The callback keeps the Uri array the page would receive. The params describe a MODE_OPEN
        // chooser whose createIntent asks for any content type.
        chrome.onShowFileChooser(web, uris -> chosen[0] = uris, new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[0]; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"); }
        });
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A RESULT_OK reply carrying one content address must deliver exactly that address to the
        // callback.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://files/1")));
        assertEquals(Uri.parse("content://files/1"), chosen[0][0]);

        // back walks the web history unless goBackEnabled
        shadowWeb.setCanGoBack(true);
        // While the WebView can go back, finish becomes a single goBack and the activity stays
        // open.
        activity.finish();
        assertEquals(1, shadowWeb.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // Setting the app-wide goBackEnabled flag makes the next finish really close the page
        // despite the web history.
        GlobalStateKt.getAppState().getGoBackEnabled().setValue(true);
        activity.finish();
        assertTrue(activity.isFinishing());
    }
}
