/*
 * A broadcast receiver that shows a toast when a received broadcast finds no connected network.
 * Its static isConnected is also used by CacheInterceptor.
 */
package com.quarevex.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quarevex.sdk.utils.ToastUtils;

/**
 * Tells the user when the network is lost.
 */
public class NetworkChang extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!isConnected(context)) {
            ToastUtils.showToast("网络连接已断开");
        }
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives null, which counts as disconnected; an active network must also
        // report connected.
        return info != null && info.isConnected();
    }
}
