package h5;

/**
 * Stand-in for the reactive library's Single: a source of one value or one failure.
 */
public abstract class s_2 {
    /** Subscribes observer: it gets the value or the failure. */
    public abstract void d(o5.d_2 observer);
}
