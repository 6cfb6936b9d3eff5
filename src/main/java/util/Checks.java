package util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Null and equality checks, and small list builders.
 */
public final class Checks {
    private Checks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /** Throws when a parameter declared non-null is null. */
    public static void requireParam(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /** Throws when a platform call gave null where a value was expected. */
    public static void requireValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void requireNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static <T> List<T> listOf(T[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    public static List<Byte> byteListOf(byte... items) {
        List<Byte> list = new ArrayList<>(items.length);
        for (byte item : items) {
            list.add(item);
        }
        return list;
    }
}
