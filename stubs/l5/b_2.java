package l5;

/**
 * Stand-in for the reactive library's disposable helper: a disposes the handle it is given.
 */
public final class b_2 {
    private b_2() {
    }

    public static void a(i5.c_2 handle) {
        handle.d();
    }
}
