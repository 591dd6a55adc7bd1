package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;

/** What a page hosting a JLWebView hears about its loading (JLWebView.setWebLoadingListener). */
public interface WebEventListener {

    /** The page has loaded and its scripts can be called. */
    void onWebReady();

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onWebProgress(WebView view, int newProgress);

    /** The WebView moved to another address (a new history entry). */
    void onWebUrlChanged(String url);
}
