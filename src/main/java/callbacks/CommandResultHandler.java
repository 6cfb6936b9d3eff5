package callbacks;

import android.nfc.tech.MifareUltralight;

import core.Done;
import functions.ResultCallback;
import lambdas.LambdaBase;
import nfc.backplate.BackplateNfcReader;
import nfc.backplate.BluetoothCharger;
import nfc.backplate.BluetoothPlugin;

/**
 * kind 3 checks the tag's site key (the reply to ReadSiteId) against the allowed sites before
 * next goes on with the write; kind 4 takes a pairing outcome and connects to the charger.
 */
public final class CommandResultHandler extends LambdaBase implements ResultCallback {
    public final int kind;
    public final BackplateNfcReader reader;
    public final ResultCallback next;
    public final MifareUltralight tag;
    public final BluetoothPlugin plugin;
    public final BluetoothCharger charger;
    public final String id;

    public CommandResultHandler(BackplateNfcReader reader, ResultCallback next, MifareUltralight tag, int kind) {
        super(1);
        this.kind = kind;
        this.reader = reader;
        this.next = next;
        this.tag = tag;
        this.plugin = null;
        this.charger = null;
        this.id = null;
    }

    public CommandResultHandler(BluetoothPlugin plugin, BluetoothCharger charger, String id, int kind) {
        super(1);
        this.kind = kind;
        this.reader = null;
        this.next = null;
        this.tag = null;
        this.plugin = plugin;
        this.charger = charger;
        this.id = id;
    }

    @Override
    public final Object onResult(Object value) {
        if (kind == 3) {
            checkSiteKey((nfc.backplate.Result) value);
        } else {
            onPaired((Boolean) value);
        }
        return Done.INSTANCE;
    }
}
