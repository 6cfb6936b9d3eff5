package r4;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

/**
 * Stand-in for the BLE client library's steps on a connection, by kind: 1 finds the
 * characteristic with the UUID in the discovered services, 2 sets up its notifications (the
 * argument is the setup mode), 3 writes the argument's bytes to it.
 */
public final class i_2 implements k5.d_2 {
    private final C_2 connection;
    private final Object argument;
    private final int kind;

    public i_2(C_2 connection, Object argument, int kind) {
        this.connection = connection;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 1:
                return ((n4.x_2) value).characteristic((UUID) argument);
            case 2:
                return connection.notifications((BluetoothGattCharacteristic) value);
            default:
                return connection.write((BluetoothGattCharacteristic) value, (byte[]) argument);
        }
    }
}
