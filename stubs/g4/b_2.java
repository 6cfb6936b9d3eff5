package g4;

import java.util.function.Consumer;

/**
 * Stand-in for the host engine's reply object: c hands the value to the host.
 */
public final class b_2 implements S4.p_2 {
    public final Consumer<Object> host;

    public b_2(Consumer<Object> host) {
        this.host = host;
    }

    @Override
    public void c(Object result) {
        host.accept(result);
    }
}
