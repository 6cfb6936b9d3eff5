package p4;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

/**
 * Stand-in for the BLE client library's device: the platform device (a) and the connection to it.
 */
public final class h_2 {
    public final BluetoothDevice a;
    private final Context context;

    public h_2(BluetoothDevice device, Context context) {
        this.a = device;
        this.context = context;
    }

    /** The name the platform holds for the device, or null. */
    public final String a(boolean fromCache) {
        return a.getName();
    }

    /**
     * Connects when subscribed and gives the connection once the device is connected; fails when
     * the device disconnects. Disposing it disconnects and closes the link.
     */
    public final h5.h_2 b(boolean autoConnect) {
        return new h5.h_2() {
            @Override
            public void subscribe(o5.g_2 observer) {
                t4.s_2 callback = new t4.s_2();
                callback.connection = observer;
                BluetoothGatt gatt = a.connectGatt(context, autoConnect, callback, BluetoothDevice.TRANSPORT_LE);
                observer.onSubscribe(() -> {
                    callback.connection = null;
                    gatt.disconnect();
                    gatt.close();
                });
            }
        };
    }
}
