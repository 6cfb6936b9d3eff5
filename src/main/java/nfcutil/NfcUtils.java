package nfcutil;

import android.content.Context;
import android.nfc.NfcAdapter;

/**
 * Whether the device has an NFC adapter, and whether it is switched on.
 */
public final class NfcUtils {
    private NfcUtils() {
    }

    public static boolean isNfcAvailable(Context context) {
        return NfcAdapter.getDefaultAdapter(context) != null;
    }

    public static boolean isNfcEnabled(Context context) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        return adapter != null && adapter.isEnabled();
    }
}
