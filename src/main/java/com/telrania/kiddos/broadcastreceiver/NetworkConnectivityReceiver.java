/*
 * A BroadcastReceiver that, on every broadcast it receives, asks MyUtils.isNetworkAvailable for
 * the current state and passes that boolean to the listener given at construction. The intent's
 * contents are never read.
 */
package com.telrania.kiddos.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telrania.kiddos.utils.MyUtils;

/** Tells its listener whether the device is online each time the connectivity changes. */
public class NetworkConnectivityReceiver extends BroadcastReceiver {

    private final NetworkConnectivityStatus mListener;

    public NetworkConnectivityReceiver(NetworkConnectivityStatus listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mListener.connectivityStatus(new MyUtils(context).isNetworkAvailable());
    }

    public interface NetworkConnectivityStatus {
        void connectivityStatus(boolean isConnected);
    }
}
