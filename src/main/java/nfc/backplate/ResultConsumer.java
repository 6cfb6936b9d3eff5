package nfc.backplate;

import util.DataFormat;

import java.util.LinkedHashMap;

/**
 * One handler class for many callbacks: `kind` picks the behaviour. Kinds 1, 3, 5 and 12 take
 * bytes, 8 and 10 take scan results, and every other kind takes a Throwable.
 */
public final class ResultConsumer implements k5.c_2 {
    public final int kind;
    public final BluetoothPlugin owner;

    public ResultConsumer(BluetoothPlugin owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Kind 8 records the charger in bondedDevices and emits ChargerFound. Every other kind (10
     * from startScan) records it in scannedDevices and emits Charger. Results the parser returns
     * as null are dropped without logging.
     */
    public final void onScanResult(x4.c_2 it) {
        BluetoothScanResult parsedResult;
        switch (this.kind) {
            case 8:
                M4.f.l(it, "it");
                BluetoothPlugin bluetoothPlugin = this.owner;
                bluetoothPlugin.getClass();
                parsedResult = ScanResultParser.fromScanResult(it);
                if (parsedResult != null) {
                    String serial = parsedResult.serial;
                    String id = parsedResult.id;
                    bluetoothPlugin.log("Look For - Found charger with serial " + serial + " - " + id + " - " + parsedResult.manufacturer);
                    LinkedHashMap linkedHashMap = bluetoothPlugin.bondedDevices;
                    BluetoothCharger bluetoothCharger = new BluetoothCharger(serial, parsedResult.device);
                    // A repeated id replaces the stored charger with the latest device but keeps
                    // its original position in the LinkedHashMap.
                    linkedHashMap.put(id, bluetoothCharger);
                    bluetoothPlugin.sendEvent(parsedResult.toMap(), BluetoothEvent.ChargerFound);
                    return;
                }
                return;
            default:
                M4.f.l(it, "it");
                BluetoothPlugin bluetoothPlugin2 = this.owner;
                bluetoothPlugin2.getClass();
                parsedResult = ScanResultParser.fromScanResult(it);
                if (parsedResult != null) {
                    String serial2 = parsedResult.serial;
                    String id2 = parsedResult.id;
                    bluetoothPlugin2.log("Scanned charger with serial " + serial2 + " - " + id2 + " - " + parsedResult.manufacturer);
                    LinkedHashMap linkedHashMap2 = bluetoothPlugin2.scannedDevices;
                    BluetoothCharger bluetoothCharger2 = new BluetoothCharger(serial2, parsedResult.device);
                    // Same id rule as above: the newest result for an id wins and the insertion
                    // order stays.
                    linkedHashMap2.put(id2, bluetoothCharger2);
                    bluetoothPlugin2.sendEvent(parsedResult.toMap(), BluetoothEvent.Charger);
                    return;
                }
                return;
        }
    }

    /**
     * Failures are only logged, except kind 0, which also emits ServiceDiscoveryFailed with the
     * throwable's text under "error". The default branch also serves kind 13 from sendHello.
     */
    public final void onError(Throwable th) {
        BluetoothPlugin bluetoothPlugin = this.owner;
        switch (this.kind) {
            case 0:
                M4.f.l(th, "it");
                bluetoothPlugin.getClass();
                bluetoothPlugin.log("Discovery failure " + th);
                bluetoothPlugin.sendEvent(Q4.a_2.t(new J5.c_2("error", String.valueOf(th))), BluetoothEvent.ServiceDiscoveryFailed);
                return;
            case 2:
                M4.f.l(th, "it");
                bluetoothPlugin.log("GetTime failed - " + th);
                return;
            case 4:
                M4.f.l(th, "it");
                bluetoothPlugin.log("ReadCharacteristic failed - " + th);
                return;
            case 6:
                M4.f.l(th, "it");
                bluetoothPlugin.log("Send Command data failed - " + th);
                return;
            case 7:
                M4.f.l(th, "e");
                bluetoothPlugin.log("Exception received, not sure what to do " + th);
                return;
            case 9:
                M4.f.l(th, "it");
                bluetoothPlugin.getClass();
                bluetoothPlugin.log("Look For - Failed! " + th);
                return;
            case 11:
                M4.f.l(th, "it");
                bluetoothPlugin.getClass();
                bluetoothPlugin.log("Scan failed! " + th);
                return;
            default:
                M4.f.l(th, "it");
                bluetoothPlugin.log("WriteCharacteristicData failed - " + th);
                return;
        }
    }

    /**
     * Only kind 1 (the Time read) forwards the bytes as a characteristic change. The other kinds
     * just log them, and the default branch serves kind 12 from sendHello.
     */
    public final void onBytes(byte[] bArr) {
        BluetoothPlugin bluetoothPlugin = this.owner;
        switch (this.kind) {
            case 1:
                M4.f.l(bArr, "it");
                bluetoothPlugin.log("GetTime read successfully - " + DataFormat.format(bArr));
                BluetoothPlugin.onCharacteristicChanged(bluetoothPlugin, bArr, ServiceCharacteristic.Time);
                return;
            case 3:
                M4.f.l(bArr, "it");
                bluetoothPlugin.log("ReadCharacteristic sent successfully - " + DataFormat.format(bArr));
                return;
            case 5:
                M4.f.l(bArr, "it");
                bluetoothPlugin.log("Send Command data sent successfully - " + DataFormat.format(bArr));
                return;
            default:
                M4.f.l(bArr, "it");
                bluetoothPlugin.log("WriteCharacteristicData sent successfully - " + DataFormat.format(bArr));
                return;
        }
    }

    /**
     * The value's runtime type must match what `kind` expects. A byte[] arriving at an error kind,
     * or the reverse, throws ClassCastException.
     */
    @Override
    public final void accept(Object t) {
        switch (this.kind) {
            case 0:
                onError((Throwable) t);
                return;
            case 1:
                onBytes((byte[]) t);
                return;
            case 2:
                onError((Throwable) t);
                return;
            case 3:
                onBytes((byte[]) t);
                return;
            case 4:
                onError((Throwable) t);
                return;
            case 5:
                onBytes((byte[]) t);
                return;
            case 6:
                onError((Throwable) t);
                return;
            case 7:
                onError((Throwable) t);
                return;
            case 8:
                onScanResult((x4.c_2) t);
                return;
            case 9:
                onError((Throwable) t);
                return;
            case 10:
                onScanResult((x4.c_2) t);
                return;
            case 11:
                onError((Throwable) t);
                return;
            case 12:
                onBytes((byte[]) t);
                return;
            default:
                onError((Throwable) t);
                return;
        }
    }
}
