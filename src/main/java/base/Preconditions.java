package base;

/**
 * Argument checks.
 */
public final class Preconditions {
    private Preconditions() {
    }

    /** Throws when start is not a position from 0 to size. */
    public static void checkPositionIndexes(int start, int size) {
        if (start < 0 || start > size) {
            throw new IndexOutOfBoundsException("start index (" + start + ") must be from 0 to size (" + size + ")");
        }
    }
}
