package unnamed;

import com.garrilix.common.bean.walk.MainHeaderTaskBean;

/**
 * What the home page asks its host to do.
 */
public interface HomeCallback {
    void onFloatingClick();

    void onSignTaskClick();

    void onHeaderTaskClick(MainHeaderTaskBean task);

    void onToolClick();

    void onHomeRefresh();

    /** Shows the reward-gold dialog; signIn tells a sign-in reward from another. */
    void onRewardGold(String gold, boolean signIn);

    void onGoldText(String gold);

    void onPageShown();
}
