/*
 * Declares lifecycle callbacks for a popup, from creation through showing, scrolling, back presses
 * and dismissal; each receives the BasePopupView involved, and only onInterceptBack returns a
 * value.
 */
package unnamed;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Description: 监听
 */
public interface PopupViewListener {

    void onCreated(BasePopupView popupView);

    void onShowing(BasePopupView popupView, int fromStrategy);

    void onShow(BasePopupView popupView);

    void onScrolled(BasePopupView popupView, int fromStrategy, float displayPercent, boolean scrollForward);

    void onDismissing(BasePopupView popupView);

    void onDismiss(BasePopupView popupView);

    void onBackPressed(BasePopupView popupView);

    void onDismissed(BasePopupView popupView);

    boolean onInterceptBack(BasePopupView popupView);
}
