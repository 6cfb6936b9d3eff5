package K5;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the Kotlin runtime's collection helpers: joinToString, reversed, toByteArray,
 * toCollection, toList, toMutableList.
 */
public final class n_2 {
    private n_2() {
    }

    /** Joins the items with separator between prefix and postfix; mask says which were given. */
    public static String K0(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, CharSequence truncated, int mask) {
        StringBuilder builder = new StringBuilder(prefix == null ? "" : prefix);
        int count = 0;
        for (Object item : items) {
            if (count++ > 0) {
                builder.append(separator);
            }
            builder.append(item);
        }
        return builder.append(postfix == null ? "" : postfix).toString();
    }

    public static List L0(Iterable items) {
        return collections.ListUtils.toList(O0(items));
    }

    public static byte[] M0(Collection bytes) {
        return collections.ListUtils.toByteArray(new ArrayList(bytes));
    }

    public static Collection N0(Iterable items, Collection destination) {
        for (Object item : items) {
            destination.add(item);
        }
        return destination;
    }

    public static List O0(Iterable items) {
        return (List) N0(items, new ArrayList());
    }

    public static ArrayList P0(Collection items) {
        return new ArrayList(items);
    }
}
