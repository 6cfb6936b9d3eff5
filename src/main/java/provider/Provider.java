package provider;

/**
 * Gives an instance of a value.
 */
public interface Provider {
    Object get();
}
