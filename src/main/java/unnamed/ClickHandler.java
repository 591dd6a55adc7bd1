package unnamed;

import android.view.View;

/**
 * A binding's click listener for one view: hands the click to the binding's Listener with the id it was made
 * with, so one binding can tell its clickable views apart.
 */
public final class ClickHandler implements View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public ClickHandler(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.onClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void onClick(int sourceClickId, View callbackArg_0);
    }
}
