package h5;

/**
 * Three-method callback; failures arrive through onError, not through c.
 */
public interface u_2 {
    void b(i5.c_2 handle);

    void c(Object value);

    void onError(Throwable failure);
}
