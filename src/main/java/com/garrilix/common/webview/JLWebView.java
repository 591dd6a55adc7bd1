/*
 * Wraps a WebView so that events from its WebViewClient and WebChromeClient fan out to two
 * optional listeners, and so that a page's file input round-trips through the hosting activity.
 * The two setWebLoadingListener overloads set the listeners, and each event checks both for null.
 * A file request stores the page's callback, launches the picker with the activity, and waits
 * until onFileChosen delivers the result. At most one callback is held at a time.
 */
package com.garrilix.common.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.WebEventListener;
import unnamed.WebLoadingListener;

/**
 * The app's WebView: JavaScript on; tells its listeners about loading, progress, address changes and
 * failure; opens the system file picker for the page and hands the chosen files back (onFileChosen).
 */
public class JLWebView extends WebView {

    /** Request code of the file picker; the activity hands its result to onFileChosen. */
    private static final int REQUEST_FILE_CHOOSER = 1001;

    /**
     * Stays null when the view is inflated with a context that is not an Activity; file requests
     * are then declined.
     */
    private Activity activity;
    private WebEventListener eventListener;
    private WebLoadingListener loadingListener;
    /**
     * The page's pending file callback, set in onShowFileChooser and cleared in onFileChosen.
     */
    private ValueCallback<Uri[]> filePathCallback;

    public JLWebView(Context context, Activity activity) {
        super(context);
        this.activity = activity;
        init();
    }

    public JLWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The XML constructor can only take the activity from the context, so a wrapped context
        // leaves it unset.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each event goes to both listeners in turn, and either listener may be absent.
                if (eventListener != null) {
                    eventListener.onPageStarted(view, url, favicon);
                }
                if (loadingListener != null) {
                    loadingListener.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (eventListener != null) {
                    // On every finished page, onWebReady reaches the event listener before
                    // onPageFinished.
                    eventListener.onWebReady();
                    eventListener.onPageFinished(view, url);
                }
                if (loadingListener != null) {
                    loadingListener.onPageFinished(view, url);
                }
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                // Reports every URL added to the visited history, reloads included, since isReload
                // is not checked.
                if (eventListener != null) {
                    eventListener.onWebUrlChanged(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a failing main document counts as a load failure; errors in images, scripts
                // or frames are ignored.
                if (loadingListener != null && request.isForMainFrame()) {
                    loadingListener.onLoadFailed();
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (eventListener != null) {
                    eventListener.onWebProgress(view, newProgress);
                }
                if (loadingListener != null) {
                    loadingListener.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                if (activity == null) {
                    // Returning false tells the WebView no chooser was shown, so the page's input
                    // receives no result.
                    return false;
                }
                // a new request replaces one still open, which is answered with nothing
                onFileChosen(null);
                filePathCallback = callback;
                // The picker intent comes from the page's own parameters, such as accepted types
                // and multiple selection.
                activity.startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
                // Returning true commits to answering the stored callback later through
                // onFileChosen.
                return true;
            }
        });
    }

    /**
     * The overload is chosen by argument type; this one sets the page-event listener, the other
     * sets the loading listener, and each replaces only its own field.
     */
    public void setWebLoadingListener(WebEventListener listener) {
        eventListener = listener;
    }

    public void setWebLoadingListener(WebLoadingListener listener) {
        loadingListener = listener;
    }

    /** Hands the files picked for the page's file input to it (null: nothing chosen). */
    public void onFileChosen(Uri[] uris) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(uris);
            // Clearing the field means the callback is answered at most once; later calls do
            // nothing until a new request arrives.
            filePathCallback = null;
        }
    }
}
