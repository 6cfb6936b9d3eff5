package supply;

/**
 * Gives a value each time it is asked.
 */
public interface Supplier {
    Object get();
}
