package com.garrilix.common.app;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.garrilix.common.bean.walk.RefreshHomeEvent;

import org.greenrobot.eventbus.EventBus;

import unnamed.SpHelper;

/** The app-wide state: contexts and screen size set by AppKT, step offsets, loading state. */
public class AppState {

    /** Names the withdraw page, for its popup size and its tracking events. */
    public static final String WITHDRAW_PAGE = "withdraw_page";

    public static Context context;

    /** Steps added to the step service's count when they are shown. */
    public static int stepOffset;
    public static int baseStep;

    /** Screen width in px (set by AppKT); the popup size helpers scale it. */
    public static int screenWidth;

    public static final AppState instance = new AppState();

    /** Whether a long-running step is going on (true while it runs); observers show a loading view. */
    public static final LoadingState loadingState = new LoadingState();

    /** Asks the home page to reload its task list. */
    public void refreshTasks() {
        EventBus.getDefault().post(new RefreshHomeEvent(true, RefreshHomeEvent.POSITION_HOME_MAIN));
    }

    /** Ads are hidden when the setting KEY_HIDE_AD is on. */
    public boolean isHideAd() {
        return SpHelper.getBoolean("KEY_HIDE_AD", false);
    }

    public static class LoadingState extends MutableLiveData<Boolean> {
        /** Callable from any thread. */
        public void setLoading(Boolean loading) {
            postValue(loading);
        }
    }
}
