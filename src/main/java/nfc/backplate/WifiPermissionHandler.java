/*
 * Manages Wi-Fi access for the plugin: it reads the current SSID, asks the system for a specific
 * network by SSID and optional passphrase, and releases those requests again. Each connect adds a
 * WifiNetworkCallback to a shared list. Disconnect, or a lost or unavailable network, unregisters
 * everything in that list; disconnect also clears the list and unbinds the process.
 */
package nfc.backplate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;

import extensions.ContextExtensions;
import functions.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

public final class WifiPermissionHandler extends PermissionHandler {
    /**
     * Every WifiNetworkCallback registered by connect, kept until disconnect clears the list.
     */
    public final ArrayList networkCallbacks;

    public WifiPermissionHandler() {
        super(PermissionType.Wifi);
        this.networkCallbacks = new ArrayList();
    }

    /**
     * Returns null when there is no connection info or when the platform reports <unknown ssid>.
     */
    public final String getSsid(Context context) {
        WifiInfo connectionInfo = ContextExtensions.getWifiManager(context).getConnectionInfo();
        String ssid = connectionInfo != null ? connectionInfo.getSSID() : null;
        if (connectionInfo == null || M4.f.b(ssid, "<unknown ssid>")) {
            return null;
        }
        M4.f.i(ssid);
        // Strip the surrounding quotes Android adds to SSIDs.
        if (ssid.length() <= 0 || !Q4.a_2.k(ssid.charAt(0), '\"', false) || ssid.length() <= 0 || !Q4.a_2.k(ssid.charAt(X5.g_2.I0(ssid)), '\"', false)) {
            return ssid;
        }
        String unquoted = ssid.substring(1, ssid.length() - 1);
        M4.f.k(unquoted, "substring(...)");
        return unquoted;
    }

    /**
     * Requests the Wi-Fi network named by ssid, with password as its WPA2 passphrase when given.
     * WifiNetworkCallback reports Connected or Failed; network specifiers need API 29.
     */
    public final void connect(Context context, HashMap arguments, ResultCallback resultCallback) {
        Object ssidValue = arguments != null ? arguments.get("ssid") : null;
        String ssid = ssidValue instanceof String ? (String) ssidValue : null;
        // A null arguments map also lands here, so later reads from arguments never see null.
        if (ssid == null) {
            resultCallback.onResult(WifiConnectState.SsidMissing);
            return;
        }
        // The SSID check comes first, so a missing SSID reports SsidMissing even on older
        // releases.
        if (Build.VERSION.SDK_INT < 29) {
            resultCallback.onResult(WifiConnectState.PlatformNotSupported);
            return;
        }
        Object passwordValue = arguments.get("password");
        WifiNetworkSpecifier.Builder specifier = new WifiNetworkSpecifier.Builder().setSsid(ssid);
        // A password that is not a String leaves the specifier without a passphrase.
        if (passwordValue instanceof String) {
            specifier.setWpa2Passphrase((String) passwordValue);
        }
        NetworkRequest request = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).setNetworkSpecifier(specifier.build()).build();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiNetworkCallback networkCallback = new WifiNetworkCallback(connectivityManager, resultCallback, this);
        // Added before requestNetwork so that disconnect or a failing callback can unregister it;
        // each call adds one more entry.
        this.networkCallbacks.add(networkCallback);
        connectivityManager.requestNetwork(request, networkCallback);
    }

    /**
     * Releases every network request made by connect and unbinds the process from its network.
     */
    public final void disconnect(Context context, HashMap arguments, ResultCallback resultCallback) {
        Object ssidValue = arguments != null ? arguments.get("ssid") : null;
        // Only the type of ssid is checked; any String passes.
        if (!(ssidValue instanceof String)) {
            resultCallback.onResult(WifiDisconnectState.SsidMissing);
            return;
        }
        if (Build.VERSION.SDK_INT < 29) {
            resultCallback.onResult(WifiDisconnectState.PlatformNotSupported);
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every stored request is released, whichever SSID it was made for.
        for (Object networkCallback : this.networkCallbacks) {
            connectivityManager.unregisterNetworkCallback((ConnectivityManager.NetworkCallback) networkCallback);
        }
        this.networkCallbacks.clear();
        // Passing null clears the process binding set by WifiNetworkCallback.onAvailable.
        connectivityManager.bindProcessToNetwork(null);
        resultCallback.onResult(WifiDisconnectState.Disconnected);
    }
}
