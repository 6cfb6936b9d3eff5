package o5;

/**
 * Stand-in for the reactive library's observer of a single value. kind 0: the value goes to a
 * (a Consumer) or the failure to b, and this observer is the handle that stops the source. kind
 * 1: the value is mapped by b (a Function) to a further single, whose outcome goes to the
 * observer a. The library's own operators extend it.
 */
public class d_2 implements i5.c_2 {
    private final Object a;
    private final Object b;
    private final int kind;
    private i5.c_2 upstream;
    protected boolean done;

    public d_2(Object a, Object b, int kind) {
        this.a = a;
        this.b = b;
        this.kind = kind;
    }

    /** Keeps the source's handle; kind 1 hands it on to its observer. */
    public void onSubscribe(i5.c_2 handle) {
        if (kind == 1) {
            ((d_2) a).onSubscribe(handle);
        } else if (done) {
            handle.d();
        } else {
            upstream = handle;
        }
    }

    public void onSuccess(Object value) {
        if (kind == 1) {
            h5.s_2 next;
            try {
                next = (h5.s_2) ((k5.d_2) b).apply(value);
            } catch (RuntimeException e) {
                ((d_2) a).onError(e);
                return;
            }
            next.d((d_2) a);
        } else if (!done) {
            done = true;
            ((k5.c_2) a).accept(value);
        }
    }

    /** A failure after the end reaches no observer and goes to the global handler. */
    public void onError(Throwable e) {
        if (kind == 1) {
            ((d_2) a).onError(e);
        } else if (done) {
            B5.a_2.b(e);
        } else {
            done = true;
            ((k5.c_2) b).accept(e);
        }
    }

    @Override
    public void d() {
        done = true;
        i5.c_2 handle = upstream;
        upstream = null;
        if (handle != null) {
            handle.d();
        }
    }
}
