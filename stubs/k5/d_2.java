package k5;

/**
 * Stand-in for the reactive library's Function: apply maps one value to another.
 */
public interface d_2 {
    Object apply(Object t);
}
