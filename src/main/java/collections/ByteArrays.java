package collections;

import java.util.ArrayList;
import java.util.List;

/**
 * Boxes a byte array into a list, in order.
 */
public final class ByteArrays {
    private ByteArrays() {
    }

    public static ArrayList<Byte> toArrayList(byte[] array) {
        ArrayList<Byte> list = new ArrayList<>(array.length);
        for (byte value : array) {
            list.add(value);
        }
        return list;
    }

    public static List<Byte> asList(byte[] array) {
        return toArrayList(array);
    }
}
