package Q4;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for the Kotlin runtime's char equality and one-pair mapOf.
 */
public final class a_2 {
    private a_2() {
    }

    public static boolean k(char first, char second, boolean ignoreCase) {
        return first == second || ignoreCase && Character.toLowerCase(first) == Character.toLowerCase(second);
    }

    public static Map t(J5.c_2 pair) {
        return Collections.singletonMap(pair.a, pair.b);
    }
}
