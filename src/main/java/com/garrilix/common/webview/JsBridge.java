package com.garrilix.common.webview;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.JsBridgeCallback;
import unnamed.JsCommandListener;

/**
 * The object a web page reaches as "android": android.handleJsCommand(name) for page commands,
 * android.onJsAction(name) for app actions, android.close(). The page calls in on a WebView thread;
 * each call is passed on on the activity's main thread.
 */
public class JsBridge {

    private final Activity activity;
    private JsCommandListener pageListener;
    private JsBridgeCallback callback;
    private Function1<? super String, Unit> actionListener;

    public JsBridge(Activity activity) {
        this.activity = activity;
    }

    public void setPageListener(JsCommandListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setCallback(JsBridgeCallback callback) {
        this.callback = callback;
    }

    public void setActionListener(Function1<? super String, Unit> actionListener) {
        this.actionListener = actionListener;
    }

    @JavascriptInterface
    public void handleJsCommand(String command) {
        activity.runOnUiThread(() -> {
            if (pageListener != null) {
                pageListener.handleJsCommand(command);
            }
        });
    }

    @JavascriptInterface
    public void onJsAction(String action) {
        activity.runOnUiThread(() -> {
            if (callback != null) {
                callback.onJsAction(action);
            }
            if (actionListener != null) {
                actionListener.invoke(action);
            }
        });
    }

    /** Closes the page: through the callback when one is set, else by finishing the activity. */
    @JavascriptInterface
    public void close() {
        activity.runOnUiThread(() -> {
            if (callback != null) {
                callback.close();
            } else {
                activity.finish();
            }
        });
    }
}
