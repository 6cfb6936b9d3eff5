/*
 * Bond states derived from the peripheral's numeric code by BluetoothCharger.
 */
package nfc.backplate;

public enum BondState {
    None,
    Bonded,
    Bonding,
    Unknown
}
