/*
 * Builds its whole layout in code. A vertical LinearLayout holds an optional close button above a
 * JLWebView that fills the rest of the screen. The title, the URL and the button's visibility come
 * from intent extras, and the web view is destroyed with the activity.
 */
package com.garrilix.common.webview;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

/** Shows the web page given as extra "Url" under the title "Title"; a close button when "isShowClose". */
public class WebViewActivity extends AppCompatActivity {

    private JLWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extras bundle is replaced by an empty one, so every lookup below falls back to
        // its default: no title, a hidden button, and an empty URL.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        setTitle(extras.getString("Title", ""));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button closeButton = new Button(this);
        closeButton.setText("关闭");
        // GONE rather than INVISIBLE, so a hidden button takes no space and the page starts at the
        // top.
        closeButton.setVisibility(extras.getBoolean("isShowClose", false) ? View.VISIBLE : View.GONE);
        closeButton.setOnClickListener(v -> finish());
        root.addView(closeButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Passing this activity as well lets the web view launch the file picker for the page.
        webView = new JLWebView(this, this);
        // A height of 0 with weight 1 gives the web view all the height the button leaves.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        webView.loadUrl(extras.getString("Url", ""));
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down before the activity finishes its own destruction.
        webView.destroy();
        super.onDestroy();
    }
}
