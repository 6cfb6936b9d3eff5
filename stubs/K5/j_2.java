package K5;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Kotlin runtime's array and map helpers: contains, firstOrNull, mapOf.
 */
public final class j_2 {
    private j_2() {
    }

    public static boolean Y(Object[] array, Object element) {
        for (Object item : array) {
            if (M4.f.b(item, element)) {
                return true;
            }
        }
        return false;
    }

    public static Integer c0(int[] array) {
        return array.length == 0 ? null : array[0];
    }

    public static Map e0(J5.c_2... pairs) {
        Map map = new LinkedHashMap();
        for (J5.c_2 pair : pairs) {
            map.put(pair.a, pair.b);
        }
        return map;
    }
}
