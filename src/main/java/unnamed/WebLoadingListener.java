package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;

/** Loading progress of a JLWebView, with its failure (JLWebView.setWebLoadingListener). */
public interface WebLoadingListener {

    void onPageFinished(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onProgressChanged(WebView view, int progress);

    /** The main page could not be loaded. */
    void onLoadFailed();
}
