package n4;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the BLE client library's discovered services of a connection.
 */
public final class x_2 {
    public final List<BluetoothGattService> a;

    public x_2(List<BluetoothGattService> services) {
        this.a = services;
    }

    /** The characteristic with this UUID in any of the services; throws when none has it. */
    public final BluetoothGattCharacteristic characteristic(UUID uuid) {
        for (BluetoothGattService service : a) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
            if (characteristic != null) {
                return characteristic;
            }
        }
        throw new IllegalStateException("Characteristic not found: " + uuid);
    }
}
