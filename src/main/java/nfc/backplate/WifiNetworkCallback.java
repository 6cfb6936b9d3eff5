/*
 * Reacts to the outcome of one Wi-Fi network request made by WifiPermissionHandler.connect and
 * reports it through the optional result callback. When the network becomes available, the whole
 * process is bound to it. When it is lost or unavailable, Failed is reported and every callback
 * the handler holds is unregistered, not only this one.
 */
package nfc.backplate;

import functions.ResultCallback;

import android.net.ConnectivityManager;
import android.net.Network;

import java.util.Iterator;

public final class WifiNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final ConnectivityManager connectivityManager;
    /**
     * May be null; each use checks it first.
     */
    public final ResultCallback callback;
    public final WifiPermissionHandler wifiHandler;

    public WifiNetworkCallback(ConnectivityManager connectivityManager, ResultCallback resultCallback, WifiPermissionHandler wifiPermissionHandler) {
        this.connectivityManager = connectivityManager;
        this.callback = resultCallback;
        this.wifiHandler = wifiPermissionHandler;
    }

    @Override
    public final void onAvailable(Network network) {
        M4.f.l(network, "network");
        // Binding before reporting Connected means the process's traffic already uses the network
        // by the time the caller hears of it.
        this.connectivityManager.bindProcessToNetwork(network);
        ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            resultCallback.onResult(WifiConnectState.Connected);
        }
    }

    @Override
    public final void onLost(Network network) {
        M4.f.l(network, "network");
        ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            resultCallback.onResult(WifiConnectState.Failed);
        }
        // Every callback in the handler's list is unregistered, including this one, so no further
        // results arrive through any of them.
        Iterator it = this.wifiHandler.networkCallbacks.iterator();
        while (it.hasNext()) {
            this.connectivityManager.unregisterNetworkCallback((ConnectivityManager.NetworkCallback) it.next());
        }
    }

    @Override
    public final void onUnavailable() {
        super.onUnavailable();
        ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            resultCallback.onResult(WifiConnectState.Failed);
        }
        Iterator it = this.wifiHandler.networkCallbacks.iterator();
        while (it.hasNext()) {
            this.connectivityManager.unregisterNetworkCallback((ConnectivityManager.NetworkCallback) it.next());
        }
    }
}
