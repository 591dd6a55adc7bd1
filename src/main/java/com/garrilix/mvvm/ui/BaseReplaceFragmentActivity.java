package com.garrilix.mvvm.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/** An activity that shows one fragment as its whole content (start(fragment, activity)). */
public class BaseReplaceFragmentActivity extends AppCompatActivity {

    /** The fragment handed to start(), shown by the activity it starts. */
    private static Fragment pendingFragment;

    public static void start(Fragment fragment, Activity activity) {
        pendingFragment = fragment;
        activity.startActivity(new Intent(activity, BaseReplaceFragmentActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // after a restore the fragment manager brings the fragment back itself
        if (savedInstanceState == null && pendingFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, pendingFragment).commit();
            pendingFragment = null;
        }
    }
}
