package unnamed;

/** Receives the commands a web page sends through JsBridge (e.g. "pagePrivacy"). */
public interface JsCommandListener {

    void handleJsCommand(String action);
}
