package n4;

/**
 * Stand-in for the BLE client library's notification setup mode. COMPAT turns notifications on
 * at the phone only, without writing the characteristic's descriptor.
 */
public enum m_2 {
    COMPAT
}
