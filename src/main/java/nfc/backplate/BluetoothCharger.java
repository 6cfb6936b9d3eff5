/*
 * Holds one charger's serial and peripheral handle plus its per-connection state: the MTU and
 * service that ConnectionCallback sets once they arrive, and a pairing state that starts at
 * Normal.
 */
package nfc.backplate;

public final class BluetoothCharger {
    /**
     * Null until an MTU result arrives.
     */
    public Integer mtu;
    public final p4.h_2 peripheral;
    public n4.w_2 service;
    public final String serial;
    public PairingState pairingState = PairingState.Normal;

    public BluetoothCharger(String serial, p4.h_2 peripheral) {
        this.serial = serial;
        this.peripheral = peripheral;
    }

    public final BondState getBondState() {
        int bondState = this.peripheral.a.getBondState();
        // Codes 10, 11 and 12 map to None, Bonding and Bonded; any other code gives Unknown.
        return bondState != 10 ? bondState != 11 ? bondState != 12 ? BondState.Unknown : BondState.Bonded : BondState.Bonding : BondState.None;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BluetoothCharger)) {
            return false;
        }
        BluetoothCharger bluetoothCharger = (BluetoothCharger) obj;
        // Two chargers are equal only when both the serial and the peripheral match.
        return M4.f.b(this.serial, bluetoothCharger.serial) && M4.f.b(this.peripheral, bluetoothCharger.peripheral);
    }

    @Override
    public final int hashCode() {
        return this.peripheral.a.hashCode() + (this.serial.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "BluetoothCharger(serial=" + this.serial + ", peripheral=" + this.peripheral + ")";
    }
}
