package S4;

/**
 * Stand-in for the host engine's reply to one method call: c answers it with a value.
 */
public interface p_2 {
    void c(Object result);
}
