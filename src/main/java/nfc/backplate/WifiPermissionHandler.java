package nfc.backplate;

import android.content.Context;
import android.net.wifi.WifiInfo;

import extensions.ContextExtensions;

import java.util.ArrayList;

public final class WifiPermissionHandler extends PermissionHandler {
    /**
     * Wi-Fi network callbacks. WifiNetworkCallback unregisters all of them on loss or failure.
     */
    public final ArrayList networkCallbacks;

    public WifiPermissionHandler() {
        super(PermissionType.Wifi);
        this.networkCallbacks = new ArrayList();
    }

    /**
     * Null when there is no connection info or the SSID is the "<unknown ssid>" placeholder. For
     * example, "\"Home\"" comes back as Home.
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
}
