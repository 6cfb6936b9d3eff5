package nfc.backplate;

/**
 * Callers receive the value strings, so renaming a constant leaves them unchanged.
 */
public enum BluetoothScanState {
    Unknown("unknown"),
    MissingPermissions("missing_permissions"),
    NotEnabled("not_enabled"),
    NotAvailable("not_available"),
    Scanning("scanning");

    public final String value;

    BluetoothScanState(String value) {
        this.value = value;
    }
}
