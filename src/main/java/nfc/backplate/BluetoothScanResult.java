package nfc.backplate;

import java.util.Map;

/**
 * One advertisement that passed the name-prefix check. Equality compares all five fields.
 */
public final class BluetoothScanResult {
    public final String id;
    public final String serial;
    public final int rssi;
    public final String manufacturer;
    public final p4.h_2 device;


    public BluetoothScanResult(String id, String serial, int rssi, String man, p4.h_2 device) {
        // Only man is null-checked here, but hashCode dereferences id, serial and device.a, so
        // those must be non-null as well.
        M4.f.l(man, "man");
        this.id = id;
        this.serial = serial;
        this.rssi = rssi;
        this.manufacturer = man;
        this.device = device;
    }


    /**
     * The map has the keys serial, id, rssi and man. device is left out, so no device reference is
     * exposed.
     */
    public final Map toMap() {
        J5.c_2 serialPair = new J5.c_2("serial", this.serial);
        J5.c_2 idPair = new J5.c_2("id", this.id);
        Integer rssiValue = this.rssi;
        return K5.j_2.e0(serialPair, idPair, new J5.c_2("rssi", rssiValue), new J5.c_2("man", this.manufacturer));
    }

    @Override
    public String toString() {
        return "BluetoothScanParseResult(id=" + this.id + ", serial=" + this.serial + ", rssi=" + this.rssi + ", man=" + this.manufacturer + ", device=" + this.device + ")";
    }

    @Override
    public int hashCode() {
        int multiplier = 31;
        // Uses the usual multiply-by-31 chain, with the device contributing through its a field.
        return ((((this.id.hashCode() * multiplier + this.serial.hashCode()) * multiplier + this.rssi) * multiplier + this.manufacturer.hashCode()) * multiplier + this.device.a.hashCode());
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof BluetoothScanResult)) {
                return false;
            }

            BluetoothScanResult result = (BluetoothScanResult) other;
            if (!M4.f.b(this.id, result.id)) {
                return false;
            }

            if (!M4.f.b(this.serial, result.serial)) {
                return false;
            }

            if (this.rssi != result.rssi) {
                return false;
            }

            if (!M4.f.b(this.manufacturer, result.manufacturer)) {
                return false;
            }

            if (!M4.f.b(this.device, result.device)) {
                return false;
            }
        }

        return true;
    }
}
