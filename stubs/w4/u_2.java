package w4;

import android.bluetooth.BluetoothAdapter;

/**
 * Stand-in for the BLE client library's adapter wrapper: the phone's adapter (a, null when the
 * phone has no Bluetooth) and whether it is on.
 */
public final class u_2 {
    public final BluetoothAdapter a;

    public u_2(BluetoothAdapter adapter) {
        this.a = adapter;
    }

    public final boolean a() {
        return a.isEnabled();
    }
}
