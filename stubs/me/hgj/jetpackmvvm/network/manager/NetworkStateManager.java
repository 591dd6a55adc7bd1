/*
 * Stand-in for JetpackMvvm's NetworkStateManager (me.hgj.jetpackmvvm.network.manager, not served here): network
 * connections gained and lost, as NetState events. The first observer starts the watch on the device's
 * connectivity.
 */
package me.hgj.jetpackmvvm.network.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData;

/**
 * Turns connectivity changes into NetState events: the first observeInFragment call registers one
 * network callback for internet-capable networks, whose onAvailable and onLost post true or false
 * to mNetworkStateCallback.
 */
public class NetworkStateManager {

    public static final NetworkStateManager instance = new NetworkStateManager();

    private boolean watching;

    public final EventLiveData<NetState> mNetworkStateCallback = new EventLiveData<NetState>() {
        @Override
        public void observeInFragment(Fragment fragment, Observer<NetState> observer) {
            if (!watching) {
                watching = true;
                watch(fragment.requireContext().getApplicationContext());
            }
            super.observeInFragment(fragment, observer);
        }
    };

    private void watch(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        manager.registerNetworkCallback(request, new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                mNetworkStateCallback.postValue(new NetState(true));
            }

            @Override
            public void onLost(Network network) {
                mNetworkStateCallback.postValue(new NetState(false));
            }
        });
    }
}
