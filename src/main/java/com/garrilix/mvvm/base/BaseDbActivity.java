/*
 * Inflates layoutId() through DataBindingUtil in onCreate, stores the binding, and then calls
 * initView, so subclasses only supply the layout and the setup.
 */
package com.garrilix.mvvm.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

/** An activity whose content is the data-bound layout layoutId(), reached as mDatabind in initView. */
public abstract class BaseDbActivity<VM extends BaseViewModel, DB extends ViewDataBinding> extends AppCompatActivity {

    protected DB mDatabind;

    public abstract int layoutId();

    public abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be created before initView runs, because subclasses read mDatabind
        // there.
        mDatabind = DataBindingUtil.setContentView(this, layoutId());
        initView(savedInstanceState);
    }
}
