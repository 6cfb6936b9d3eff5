package core;

/**
 * A 64-bit value read as unsigned.
 */
public final class UnsignedLong {
    public final long value;

    public UnsignedLong(long value) {
        this.value = value;
    }

    public static String format(long value) {
        return Long.toUnsignedString(value);
    }
}
