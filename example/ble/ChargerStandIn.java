package ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import nfc.backplate.ServiceCharacteristic;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

/**
 * Stands in for the charger, as the shadow of the phone's BluetoothDevice: once advertise is
 * called for its address it advertises its name and manufacturer data (company 0x0C2E, its six
 * address bytes), bonds when the phone asks, and serves one GATT service of the
 * ServiceCharacteristic characteristics: writes are stored and notified back, Time reads the
 * charger's clock (seconds since 1970, four bytes little-endian), the MTU asked for is granted.
 * A device that never advertised behaves as Robolectric's own.
 */
@Implements(BluetoothDevice.class)
public class ChargerStandIn extends ShadowBluetoothDevice {
    public static final UUID SERVICE = UUID.fromString("5f3a0000-8c2d-4e6b-9a71-2d4c6e8f0b13");

    @RealObject
    private BluetoothDevice device;
    private BluetoothGattService service;
    private final Map<UUID, byte[]> stored = new HashMap<>();

    /** The charger at address starts advertising name: scans running now hear it, later ones too. */
    public static void advertise(String name, String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        ChargerStandIn charger = Shadow.extract(device);
        charger.setName(name);
        charger.service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (ServiceCharacteristic each : ServiceCharacteristic.values()) {
            int properties = each == ServiceCharacteristic.Time ? BluetoothGattCharacteristic.PROPERTY_READ
                    : BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY;
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(each.uuid, properties, BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
            characteristic.setValue(new byte[0]);
            charger.service.addCharacteristic(characteristic);
        }
        charger.setGattConnectionInterceptor(charger::serve);

        byte[] label = name.getBytes(StandardCharsets.US_ASCII);
        byte[] id = new byte[6];
        String[] parts = address.split(":");
        for (int i = 0; i < 6; i++) {
            id[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        ByteBuffer advertisement = ByteBuffer.allocate(label.length + 13).order(ByteOrder.LITTLE_ENDIAN);
        advertisement.put((byte) (label.length + 1)).put((byte) 0x09).put(label);
        advertisement.put((byte) 9).put((byte) 0xFF).putShort((short) 0x0C2E).put(id);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advertisement.array()), -60, SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ScanCallback callback : scanner.getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /** Bonding with a charger: Android's two bond-state broadcasts, bonding and then bonded. */
    @Implementation
    protected boolean createBond() {
        if (service == null) {
            return super.createBond();
        }
        bond(BluetoothDevice.BOND_BONDING);
        bond(BluetoothDevice.BOND_BONDED);
        return true;
    }

    private void bond(int state) {
        Intent changed = new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, getBondState()).putExtra(BluetoothDevice.EXTRA_BOND_STATE, state);
        setBondState(state);
        RuntimeEnvironment.getApplication().sendBroadcast(changed);
    }

    /** A link the phone opened: the charger comes up with its service a moment later. */
    private void serve(BluetoothGatt gatt) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ShadowBluetoothGatt link = shadowOf(gatt);
            link.addDiscoverableService(service);
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                link.allowCharacteristicNotification(characteristic);
            }
            link.setGattCallback(new Answers(link, link.getGattCallback()));
            link.notifyConnection(device.getAddress());
        });
    }

    /** The charger's answers on one link, handed on to the phone's callback. */
    private final class Answers extends BluetoothGattCallback {
        private final ShadowBluetoothGatt link;
        private final BluetoothGattCallback phone;

        Answers(ShadowBluetoothGatt link, BluetoothGattCallback phone) {
            this.link = link;
            this.phone = phone;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            phone.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            phone.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = link.getLatestWrittenBytes();
            stored.put(characteristic.getUuid(), value);
            phone.onCharacteristicWrite(gatt, characteristic, status);
            phone.onCharacteristicChanged(gatt, characteristic, value);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            if (characteristic.getUuid().equals(ServiceCharacteristic.Time.uuid)) {
                value = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt((int) (System.currentTimeMillis() / 1000)).array();
            } else {
                value = stored.getOrDefault(characteristic.getUuid(), value);
            }
            phone.onCharacteristicRead(gatt, characteristic, value, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            phone.onMtuChanged(gatt, mtu, status);
        }
    }
}
