package r5;

/**
 * Stand-in for the reactive library's single doOnSuccess (kind 2): action takes the value before
 * the observer does.
 */
public final class j_2 extends h5.s_2 {
    private final h5.s_2 source;
    private final k5.c_2 action;

    public j_2(h5.s_2 source, k5.c_2 action, int kind) {
        this.source = source;
        this.action = action;
    }

    @Override
    public void d(o5.d_2 observer) {
        source.d(new o5.d_2(null, null, 0) {
            @Override
            public void onSubscribe(i5.c_2 handle) {
                observer.onSubscribe(handle);
            }

            @Override
            public void onSuccess(Object value) {
                action.accept(value);
                observer.onSuccess(value);
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }
        });
    }
}
