package h5;

/**
 * Three-method callback; failures arrive through onError, not through c.
 */
public interface u_2 {
    void b(i5.c_2 p0);

    void c(Object p0);

    void onError(Throwable p0);
}
