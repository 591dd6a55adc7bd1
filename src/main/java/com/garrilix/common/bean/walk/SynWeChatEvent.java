package com.garrilix.common.bean.walk;

/** Posted when the WeChat account sync finished; a true value makes the me page reload. */
public class SynWeChatEvent {
    private final boolean synWeChat;

    public SynWeChatEvent(boolean synWeChat) {
        this.synWeChat = synWeChat;
    }

    public boolean isSynWeChat() {
        return synWeChat;
    }
}
