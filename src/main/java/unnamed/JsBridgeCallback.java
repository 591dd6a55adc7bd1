package unnamed;

/** Receives a web page's close request and its actions (e.g. "recallAuth") through JsBridge. */
public interface JsBridgeCallback {

    void close();

    void onJsAction(String action);
}
