package n4;

/**
 * Stand-in for the BLE client library's readiness state, in the order getState maps it.
 */
public enum q_2 {
    BLUETOOTH_NOT_AVAILABLE,
    LOCATION_PERMISSION_NOT_GRANTED,
    BLUETOOTH_NOT_ENABLED,
    LOCATION_SERVICES_NOT_ENABLED,
    READY
}
