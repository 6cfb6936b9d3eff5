package t4;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * Stand-in for the BLE client library's GATT callback of one connection: hands connection changes
 * to connection, the outcome of the one running operation to pending, and notifications to the
 * listener of their characteristic.
 */
public final class s_2 extends BluetoothGattCallback {
    public o5.g_2 connection;
    public o5.g_2 pending;
    public n4.x_2 services;
    public final Map<UUID, o5.g_2> listeners = new HashMap<>();

    /** Runs one GATT request; its outcome, from the callbacks below, goes to observer. */
    public final void start(o5.g_2 observer, BooleanSupplier request) {
        pending = observer;
        if (!request.getAsBoolean()) {
            finish(BluetoothGatt.GATT_FAILURE, null);
        }
    }

    private void finish(int status, Object value) {
        o5.g_2 observer = pending;
        if (observer == null) {
            return;
        }
        pending = null;
        if (status == BluetoothGatt.GATT_SUCCESS) {
            observer.onNext(value);
            observer.onComplete();
        } else {
            observer.onError(new IllegalStateException("GATT operation failed with status " + status));
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        o5.g_2 observer = connection;
        if (observer == null) {
            return;
        }
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            observer.onNext(new r4.C_2(new v4.e_2(), new l_2(new r4.F_2(), gatt, this)));
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            connection = null;
            finish(BluetoothGatt.GATT_FAILURE, null);
            observer.onError(new IllegalStateException("Disconnected from " + gatt.getDevice().getAddress() + " with status " + status));
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            services = new n4.x_2(gatt.getServices());
        }
        finish(status, services);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        finish(status, characteristic.getValue());
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
        finish(status, value);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        o5.g_2 listener = listeners.get(characteristic.getUuid());
        if (listener != null) {
            listener.onNext(value);
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        finish(status, mtu);
    }
}
