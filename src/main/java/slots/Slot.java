package slots;

/**
 * Base of a slot; keeps the count it was made with.
 */
public abstract class Slot {
    public final int errorCounts;

    public Slot(int errorCounts) {
        this.errorCounts = errorCounts;
    }
}
