package nfc.backplate;

/**
 * Parser result carrying only the current Bluetooth scan state.
 */
public final class ScanStatus extends ScanResultParser {
    public final BluetoothScanState state;

    public ScanStatus(BluetoothScanState state) {
        this.state = state;
    }
}
