package i5;

/**
 * Stand-in for the reactive library's Disposable: d stops what the handle stands for.
 */
public interface c_2 {
    void d();
}
