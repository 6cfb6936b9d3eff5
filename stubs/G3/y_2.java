package G3;

/**
 * Stand-in for the host engine's event sink: a hands one event to the host.
 */
public interface y_2 {
    void a(Object event);
}
