package com.garrilix.common.bean.walk;

/** Asks the home page to refresh: posted on EventBus when a page that changes its data closes. */
public class RefreshHomeEvent {
    /** The home page's main (step) tab. */
    public static final int POSITION_HOME_MAIN = 0;

    private final boolean refresh;
    private final int position;

    public RefreshHomeEvent(boolean refresh, int position) {
        this.refresh = refresh;
        this.position = position;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public int getPosition() {
        return position;
    }
}
