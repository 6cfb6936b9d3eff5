package t4;

import android.bluetooth.BluetoothGatt;

/**
 * Stand-in for the BLE client library's MTU request: gives the MTU the device granted.
 */
public final class j_2 extends h5.h_2 {
    private final BluetoothGatt gatt;
    private final s_2 callback;
    private final int mtu;

    public j_2(r4.F_2 settings, BluetoothGatt gatt, s_2 callback, int mtu) {
        this.gatt = gatt;
        this.callback = callback;
        this.mtu = mtu;
    }

    @Override
    public void subscribe(o5.g_2 observer) {
        callback.start(observer, () -> gatt.requestMtu(mtu));
    }
}
