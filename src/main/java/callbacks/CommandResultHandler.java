package callbacks;

import android.nfc.tech.MifareUltralight;

import core.Done;
import functions.ResultCallback;
import lambdas.LambdaBase;
import nfc.backplate.BackplateConfigFieldData;
import nfc.backplate.BackplateNfcReader;
import nfc.backplate.BluetoothCharger;
import nfc.backplate.BluetoothEvent;
import nfc.backplate.BluetoothPlugin;
import nfc.backplate.ConnectionCallback;
import nfc.backplate.DataResult;
import nfc.backplate.FixedStep;
import nfc.backplate.Result;
import nfc.backplate.ScanResultParser;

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
            checkSiteKey((Result) value);
        } else {
            onPaired((Boolean) value);
        }
        return Done.INSTANCE;
    }

    /**
     * next goes on when the tag holds no site key or one of arguments.allowedSites; another key
     * ends the session with verify, and a failed read with fail.
     */
    private void checkSiteKey(Result result) {
        if (!(result instanceof DataResult)) {
            reader.dispatchResult(FixedStep.fail);
            return;
        }
        String siteKey = ScanResultParser.parseSerial(BackplateConfigFieldData.slice(((DataResult) result).data, 8, 0).toByteBuffer().getLong(0));
        reader.log("Site key " + siteKey);
        if (siteKey == null || reader.arguments.allowedSites.contains(siteKey)) {
            next.onResult(Boolean.TRUE);
        } else {
            reader.dispatchResult(FixedStep.verify);
        }
    }

    /**
     * A failed pairing emits PairingFailed with the charger's id. A paired charger is connected
     * until the plugin's eventSubject fires; the connection goes to ConnectionCallback kind 2 and
     * a failure to kind 3.
     */
    private void onPaired(Boolean paired) {
        if (!paired) {
            plugin.log("Pairing failed - " + id);
            plugin.sendEvent(Q4.a_2.t(new J5.c_2("id", id)), BluetoothEvent.PairingFailed);
            return;
        }
        plugin.log("Connecting to " + charger.serial + " - " + id);
        h5.h_2 connection = charger.peripheral.b(false).q(plugin.eventSubject);
        plugin.connectSubscription = (o5.g_2) connection.o(new ConnectionCallback(plugin, charger, 2), new ConnectionCallback(plugin, charger, 3));
    }
}
