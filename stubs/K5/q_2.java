package K5;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for the Kotlin runtime's empty map.
 */
public final class q_2 {
    public static final Map w = Collections.emptyMap();

    private q_2() {
    }
}
