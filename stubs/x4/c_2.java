package x4;

/**
 * Stand-in for the BLE client library's scan result: the device (a), its signal strength (b) and
 * its advertisement (e, null when it sent none).
 */
public final class c_2 {
    public final p4.h_2 a;
    public final int b;
    public final b_2 e;

    public c_2(p4.h_2 device, int rssi, b_2 record) {
        this.a = device;
        this.b = rssi;
        this.e = record;
    }
}
