/*
 * Holds the two views of the inflated activity_tool_web layout, found once in the constructor, so
 * callers use the fields instead of searching the tree.
 */
package com.common.web.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;

import com.common.web.R;
import com.garrilix.walk.databinding.ViewsOnlyBinding;
import com.garrilix.common.webview.JLWebView;

/** Binding of layout activity_tool_web (no variables): its web view and progress bar. */
public class ActivityToolWebBinding extends ViewsOnlyBinding {

    public final JLWebView webView;
    public final ProgressBar progressBar;

    public ActivityToolWebBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Each field is null if the root has no view with that id.
        webView = root.findViewById(R.id.webView);
        progressBar = root.findViewById(R.id.progressBar);
    }
}
