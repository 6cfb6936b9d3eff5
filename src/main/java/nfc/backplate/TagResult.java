package nfc.backplate;

/**
 * Parser result carrying the BLE client to scan with.
 */
public final class TagResult extends ScanResultParser {
    public final n4.t_2 client;

    public TagResult(n4.t_2 client) {
        this.client = client;
    }
}
