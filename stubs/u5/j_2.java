package u5;

/**
 * Stand-in for the reactive library's single map (kind 0): the value mapped by mapper; a mapper
 * that throws fails the single.
 */
public final class j_2 extends h5.s_2 {
    private final h5.s_2 source;
    private final k5.d_2 mapper;

    public j_2(h5.s_2 source, k5.d_2 mapper, int kind) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void d(o5.d_2 observer) {
        // kind 1 hands the handle and a failure straight on to observer.
        source.d(new o5.d_2(observer, null, 1) {
            @Override
            public void onSuccess(Object value) {
                Object mapped;
                try {
                    mapped = mapper.apply(value);
                } catch (RuntimeException e) {
                    observer.onError(e);
                    return;
                }
                observer.onSuccess(mapped);
            }
        });
    }
}
