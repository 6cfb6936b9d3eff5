package extensions;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * System services taken from a context.
 */
public final class ContextExtensions {
    private ContextExtensions() {
    }

    /** Taken from the application context, which outlives any activity. */
    public static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
