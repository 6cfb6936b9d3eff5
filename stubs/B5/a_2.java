package B5;

/**
 * Stand-in for the reactive library's global hooks: a failure that reaches no observer goes to
 * the handler a, or is printed while none is set.
 */
public final class a_2 {
    public static k5.c_2 a;

    private a_2() {
    }

    public static void b(Throwable error) {
        k5.c_2 handler = a;
        if (handler != null) {
            handler.accept(error);
        } else {
            error.printStackTrace();
        }
    }
}
