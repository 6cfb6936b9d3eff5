package h5;

/**
 * Stand-in for the reactive library's Observable: a stream of values that ends, fails or is
 * disposed through the handle its observer gets.
 */
public abstract class h_2 {
    /** Hands the values of this stream to observer. */
    public abstract void subscribe(o5.g_2 observer);

    /** Subscribes with next for values and error for the failure; the observer is the handle. */
    public final i5.c_2 o(k5.c_2 next, k5.c_2 error) {
        o5.g_2 observer = new o5.g_2(next, error);
        subscribe(observer);
        return observer;
    }

    /**
     * Maps each value to a stream (flatMap) and merges their values; it ends when this stream and
     * every mapped one have ended, and fails with the first failure.
     */
    public final h_2 j(k5.d_2 mapper, int maxConcurrency) {
        h_2 source = this;
        return new h_2() {
            @Override
            public void subscribe(o5.g_2 observer) {
                i5.b_2 handles = new i5.b_2(0);
                int[] running = {1};
                observer.onSubscribe(handles);
                source.subscribe(new o5.g_2(null, null) {
                    {
                        handles.a(this);
                    }

                    @Override
                    public void onNext(Object value) {
                        running[0]++;
                        ((h_2) mapper.apply(value)).subscribe(new o5.g_2(null, null) {
                            {
                                handles.a(this);
                            }

                            @Override
                            public void onNext(Object item) {
                                observer.onNext(item);
                            }

                            @Override
                            public void onError(Throwable e) {
                                handles.d();
                                observer.onError(e);
                            }

                            @Override
                            public void onComplete() {
                                if (--running[0] == 0) {
                                    observer.onComplete();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        handles.d();
                        observer.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        if (--running[0] == 0) {
                            observer.onComplete();
                        }
                    }
                });
            }
        };
    }

    /** Mirrors this stream until other gives a value (takeUntil), then ends it and disposes it. */
    public final h_2 q(h_2 other) {
        h_2 source = this;
        return new h_2() {
            @Override
            public void subscribe(o5.g_2 observer) {
                i5.b_2 handles = new i5.b_2(0);
                observer.onSubscribe(handles);
                other.subscribe(new o5.g_2(null, null) {
                    {
                        handles.a(this);
                    }

                    @Override
                    public void onNext(Object value) {
                        handles.d();
                        observer.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handles.d();
                        observer.onError(e);
                    }
                });
                source.subscribe(new o5.g_2(null, null) {
                    {
                        handles.a(this);
                    }

                    @Override
                    public void onNext(Object value) {
                        observer.onNext(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handles.d();
                        observer.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        handles.d();
                        observer.onComplete();
                    }
                });
            }
        };
    }
}
