package r4;

/**
 * Stand-in for the BLE client library's settings of one connection; the operations here take none.
 */
public final class F_2 {
}
