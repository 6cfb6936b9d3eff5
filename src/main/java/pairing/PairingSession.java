package pairing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.Log;

/**
 * One pairing attempt's state: the bond-state receiver it registered, and its log.
 */
public final class PairingSession {
    public int logLevel;
    public boolean verbose;
    public BroadcastReceiver receiver;

    /**
     * Written at logLevel, and only while verbose.
     */
    public final void log(String message) {
        if (verbose) {
            Log.println(logLevel, "native: [Bluetooth]", message);
        }
    }

    /**
     * Drops the receiver from context, if one is registered.
     */
    public final void unregister(Context context) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
