package lazy;

/**
 * A value that is made when it is first asked for.
 */
public interface Lazy {
    Object get();
}
