package collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List helpers. toList and copyOf give the elements in reverse order: ByteBuilder.prefix relies
 * on it to take the last bytes, and the PWD_AUTH frame and the PWD page both come out reversed.
 */
public final class ListUtils {
    private ListUtils() {
    }

    public static byte[] toByteArray(List bytes) {
        byte[] array = new byte[bytes.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = (Byte) bytes.get(i);
        }
        return array;
    }

    public static List toList(List list) {
        List reversed = new ArrayList(list);
        Collections.reverse(reversed);
        return reversed;
    }

    public static List copyOf(List list) {
        return toList(list);
    }

    public static Object firstOrNull(List list) {
        return list.isEmpty() ? null : list.get(0);
    }

    public static ArrayList toMutableList(List list) {
        return new ArrayList(list);
    }
}
