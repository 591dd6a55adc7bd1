package com.garrilix.common.app;

import android.app.Application;
import android.util.DisplayMetrics;

/** The app's Application: sets up AppState (contexts, screen size) before any page starts. */
public class AppKT extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppState.context = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        AppState.screenWidth = metrics.widthPixels;
    }
}
