package core;

/**
 * Formats a 32-bit value as unsigned decimal.
 */
public final class UnsignedInt {
    private UnsignedInt() {
    }

    public static String format(int value) {
        return Long.toString(value & 0xffffffffL);
    }
}
