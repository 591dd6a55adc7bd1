/*
 * Stand-in for the XPopup library (com.lxj.xpopup), which is not served here: its builder, with the one call the
 * app makes (asCustom). The popup itself is shown by BasePopupView.show().
 */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {

    public static class Builder {

        /** The popup is shown on the context it was made with; the builder needs nothing of its own. */
        public Builder(Context context) {
        }

        /** The popup, ready to show(). */
        public BasePopupView asCustom(BasePopupView popupView) {
            return popupView;
        }
    }
}
