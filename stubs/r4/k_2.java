package r4;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Stand-in for the BLE client library's read step (kind 2): reads the characteristic it is given.
 */
public final class k_2 implements k5.d_2 {
    private final C_2 connection;

    public k_2(int kind, C_2 connection) {
        this.connection = connection;
    }

    @Override
    public Object apply(Object value) {
        return connection.read((BluetoothGattCharacteristic) value);
    }
}
