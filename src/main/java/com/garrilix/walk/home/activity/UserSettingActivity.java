/*
 * Builds the settings page entirely in code. The intent's serialized feature list feeds a
 * multitype adapter with one registered binder, and that adapter fills a vertical RecyclerView
 * that becomes the whole content view.
 */
package com.garrilix.walk.home.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeMeFeatures;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;
import unnamed.FeatureBinder;

/** Settings page: lists the feature entries the me page moved here (extra "HomeMeFeaturesList"). */
public class UserSettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("设置");
        // A missing extra gives null; the next line swaps in an empty list, so the page opens
        // blank.
        List<?> features = (List<?>) getIntent().getSerializableExtra("HomeMeFeaturesList");
        MultiTypeAdapter adapter = new MultiTypeAdapter(features != null ? features : new ArrayList<>());
        // Binders are matched by item class, so entries in the list must be of this bean class to
        // be drawn.
        adapter.register(HomeMeFeatures.DataBean.ListBean.class, new FeatureBinder());
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        setContentView(list);
    }
}
