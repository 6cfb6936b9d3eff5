package s5;

/**
 * Stand-in for the reactive library's single-to-stream flatMap (kind 1): the stream mapper makes
 * of the single's value.
 */
public final class b_2 extends h5.h_2 {
    private final h5.s_2 source;
    private final k5.d_2 mapper;

    public b_2(h5.s_2 source, k5.d_2 mapper, int kind) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribe(o5.g_2 observer) {
        source.d(new o5.d_2(null, null, 0) {
            @Override
            public void onSubscribe(i5.c_2 handle) {
                observer.onSubscribe(handle);
            }

            @Override
            public void onSuccess(Object value) {
                ((h5.h_2) mapper.apply(value)).subscribe(observer);
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }
        });
    }
}
