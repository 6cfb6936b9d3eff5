package x4;

import android.bluetooth.le.ScanRecord;
import android.util.SparseArray;

/**
 * Stand-in for the BLE client library's advertisement: its local name (b) and manufacturer data
 * by company id (l).
 */
public final class b_2 {
    private final ScanRecord record;

    public b_2(ScanRecord record) {
        this.record = record;
    }

    public final String b() {
        return record.getDeviceName();
    }

    public final SparseArray<byte[]> l() {
        return record.getManufacturerSpecificData();
    }
}
