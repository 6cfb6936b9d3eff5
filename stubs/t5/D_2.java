package t5;

import java.util.NoSuchElementException;

/**
 * Stand-in for the reactive library's first-or-error: the first value of the stream as a single,
 * after which the stream is disposed; a stream that ends empty fails.
 */
public final class D_2 extends h5.s_2 {
    private final h5.h_2 source;

    public D_2(h5.h_2 source) {
        this.source = source;
    }

    @Override
    public void d(o5.d_2 observer) {
        source.subscribe(new o5.g_2(null, null) {
            @Override
            public void onSubscribe(i5.c_2 handle) {
                super.onSubscribe(handle);
                observer.onSubscribe(this);
            }

            @Override
            public void onNext(Object value) {
                if (!done) {
                    d();
                    observer.onSuccess(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!done) {
                    done = true;
                    observer.onError(e);
                }
            }

            @Override
            public void onComplete() {
                onError(new NoSuchElementException("The stream ended without a value"));
            }
        });
    }
}
