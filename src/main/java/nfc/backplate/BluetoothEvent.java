/*
 * Names every event the Bluetooth plugin can send, each paired with the snake_case string used as
 * its wire name.
 */
package nfc.backplate;

public enum BluetoothEvent {
    State("state"),
    Charger("charger"),
    ChargerFound("charger_found"),
    Connected("connected"),
    Disconnected("disconnected"),
    PairingFailed("pairing_failed"),
    ConnectionFailed("connection_failed"),
    ServiceDiscoverySuccessful("service_discovery_successful"),
    ServiceDiscoveryFailed("service_discovery_failed"),
    MtuSuccessful("mtu_successful"),
    MtuFailed("mtu_failed"),
    ValueUpdateFailed("value_update_failed"),
    ValueUpdateSuccessful("value_update_successful"),
    ValueWriteFailed("value_write_failed"),
    ValueWriteSuccessful("value_write_successful"),
    ConfigChanged("config_changed"),
    StateChanged("state_changed"),
    StructureChanged("structure_changed"),
    DebugChanged("debug_changed"),
    TimeChanged("time_changed"),
    HelloChanged("hello_changed");

    /**
     * The wire name, for example charger_found for ChargerFound. Renaming a constant leaves this
     * string unchanged, but editing the string changes what receivers see.
     */
    public final String eventName;

    BluetoothEvent(String eventName) {
        this.eventName = eventName;
    }
}
