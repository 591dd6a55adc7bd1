package com.common.web.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.common.web.R;
import com.garrilix.common.webview.JLWebView;

/** Binding of layout activity_tool_web (no variables): its web view and progress bar. */
public class ActivityToolWebBinding extends ViewDataBinding {

    public final JLWebView webView;
    public final ProgressBar progressBar;

    public ActivityToolWebBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        webView = root.findViewById(R.id.webView);
        progressBar = root.findViewById(R.id.progressBar);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
