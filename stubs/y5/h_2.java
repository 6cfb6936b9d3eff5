package y5;

import java.util.LinkedHashSet;

/**
 * Stand-in for the reactive library's set of held handles.
 */
public final class h_2 extends LinkedHashSet<i5.c_2> {
}
