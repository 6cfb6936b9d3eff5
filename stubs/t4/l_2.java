package t4;

import android.bluetooth.BluetoothGatt;

import java.util.function.BooleanSupplier;

/**
 * Stand-in for the BLE client library's operation factory of one connection: its settings (a),
 * link (b) and callback (d).
 */
public final class l_2 {
    public final r4.F_2 a;
    public final BluetoothGatt b;
    public final s_2 d;

    public l_2(r4.F_2 settings, BluetoothGatt gatt, s_2 callback) {
        this.a = settings;
        this.b = gatt;
        this.d = callback;
    }

    /** An operation that runs request when subscribed and gives its outcome. */
    public final h5.h_2 operation(BooleanSupplier request) {
        return new h5.h_2() {
            @Override
            public void subscribe(o5.g_2 observer) {
                d.start(observer, request);
            }
        };
    }
}
