/*
 * Stand-in for JetpackMvvm's NetState (me.hgj.jetpackmvvm.network.manager, not served here): whether the device
 * has a network connection.
 */
package me.hgj.jetpackmvvm.network.manager;

public class NetState {

    private final boolean isSuccess;

    public NetState(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
