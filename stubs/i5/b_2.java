package i5;

/**
 * Stand-in for the reactive library's CompositeDisposable: holds handles (y) until it is
 * disposed (x); a handle added after that is disposed at once.
 */
public final class b_2 implements c_2 {
    public volatile boolean x;
    public y5.h_2 y;

    /** kind 0 is an empty container. */
    public b_2(int kind) {
    }

    public final boolean a(c_2 handle) {
        if (!x) {
            synchronized (this) {
                if (!x) {
                    if (y == null) {
                        y = new y5.h_2();
                    }
                    y.add(handle);
                    return true;
                }
            }
        }
        handle.d();
        return false;
    }

    /** Disposes every handle of the set; a null set holds none. */
    public static void f(y5.h_2 handles) {
        if (handles != null) {
            for (c_2 handle : handles.toArray(new c_2[0])) {
                handle.d();
            }
        }
    }

    @Override
    public final void d() {
        y5.h_2 handles;
        synchronized (this) {
            if (x) {
                return;
            }
            x = true;
            handles = y;
            y = null;
        }
        f(handles);
    }
}
