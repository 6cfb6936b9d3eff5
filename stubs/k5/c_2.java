package k5;

/**
 * Stand-in for the reactive library's Consumer: accept takes one value.
 */
public interface c_2 {
    void accept(Object t);
}
