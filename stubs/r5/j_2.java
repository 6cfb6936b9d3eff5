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
        // kind 1 hands the handle and a failure straight on to observer.
        source.d(new o5.d_2(observer, null, 1) {
            @Override
            public void onSuccess(Object value) {
                action.accept(value);
                observer.onSuccess(value);
            }
        });
    }
}
