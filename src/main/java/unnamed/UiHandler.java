/*
 * Binds a Handler to the main looper, so that every message reaches the listener's handleMsg on
 * the main thread, whatever thread sent it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A main-thread handler that hands each message to its listener.
 */
public class UiHandler extends Handler {

    public interface MessageListener {
        void handleMsg(Message msg);
    }

    private final MessageListener listener;

    public UiHandler(MessageListener listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        listener.handleMsg(msg);
    }
}
