package n4;

/**
 * Stand-in for the BLE client library's connection type; r4.C_2 is the connection itself.
 */
public interface w_2 {
}
