package o5;

/**
 * Stand-in for the reactive library's observer of a stream: values go to next and a failure to
 * error until the stream ends or this observer, which is also the stream's handle, is disposed.
 * The library's own operators extend it.
 */
public class g_2 implements i5.c_2 {
    private final k5.c_2 next;
    private final k5.c_2 error;
    private i5.c_2 upstream;
    protected boolean done;

    public g_2(k5.c_2 next, k5.c_2 error) {
        this.next = next;
        this.error = error;
    }

    /** Keeps the stream's handle, so disposing this observer stops the stream. */
    public void onSubscribe(i5.c_2 handle) {
        if (done) {
            handle.d();
        } else {
            upstream = handle;
        }
    }

    public void onNext(Object value) {
        if (!done) {
            next.accept(value);
        }
    }

    /** A failure after the end reaches no observer and goes to the global handler. */
    public void onError(Throwable e) {
        if (done) {
            B5.a_2.b(e);
            return;
        }
        done = true;
        error.accept(e);
    }

    public void onComplete() {
        done = true;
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
