package r4;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Stand-in for the BLE client library's connection: its operation queue (a) and operation
 * factory (b).
 */
public final class C_2 implements n4.w_2 {
    public final v4.e_2 a;
    public final t4.l_2 b;

    public C_2(v4.e_2 queue, t4.l_2 operations) {
        this.a = queue;
        this.b = operations;
    }

    /** Discovers the services once; later calls give the same services. */
    public final h5.s_2 a() {
        return new t5.D_2(a.c(new h5.h_2() {
            @Override
            public void subscribe(o5.g_2 observer) {
                n4.x_2 known = b.d.services;
                if (known != null) {
                    observer.onNext(known);
                    observer.onComplete();
                } else {
                    b.d.start(observer, b.b::discoverServices);
                }
            }
        }));
    }

    /** Writes value to the characteristic and gives the bytes written. */
    final h5.s_2 write(BluetoothGattCharacteristic characteristic, byte[] value) {
        return new t5.D_2(a.c(b.operation(() -> characteristic.setValue(value) && b.b.writeCharacteristic(characteristic))));
    }

    /** Reads the characteristic's value. */
    final h5.s_2 read(BluetoothGattCharacteristic characteristic) {
        return new t5.D_2(a.c(b.operation(() -> b.b.readCharacteristic(characteristic))));
    }

    /**
     * Turns notifications of the characteristic on (COMPAT: at the phone only) and gives one
     * stream of its notified values; disposing that stream stops the delivery.
     */
    final h5.h_2 notifications(BluetoothGattCharacteristic characteristic) {
        return new h5.h_2() {
            @Override
            public void subscribe(o5.g_2 observer) {
                if (!b.b.setCharacteristicNotification(characteristic, true)) {
                    observer.onError(new IllegalStateException("Notifications refused for " + characteristic.getUuid()));
                    return;
                }
                observer.onNext(new h5.h_2() {
                    @Override
                    public void subscribe(o5.g_2 values) {
                        b.d.listeners.put(characteristic.getUuid(), values);
                        values.onSubscribe(() -> b.d.listeners.remove(characteristic.getUuid(), values));
                    }
                });
            }
        };
    }
}
