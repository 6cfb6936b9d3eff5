package v4;

import java.util.ArrayDeque;

/**
 * Stand-in for the BLE client library's operation queue of one connection: operations run one at
 * a time, in the order they were subscribed, since the link takes one request at a time.
 */
public final class e_2 {
    private final ArrayDeque<Runnable> waiting = new ArrayDeque<>();
    private boolean running;

    /** The operation as a stream that waits for its turn when subscribed. */
    public final h5.h_2 c(h5.h_2 operation) {
        return new h5.h_2() {
            @Override
            public void subscribe(o5.g_2 observer) {
                waiting.add(() -> operation.subscribe(new o5.g_2(null, null) {
                    @Override
                    public void onSubscribe(i5.c_2 handle) {
                        observer.onSubscribe(handle);
                    }

                    @Override
                    public void onNext(Object value) {
                        observer.onNext(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                        runNext();
                    }

                    @Override
                    public void onComplete() {
                        observer.onComplete();
                        runNext();
                    }
                }));
                if (!running) {
                    runNext();
                }
            }
        };
    }

    private void runNext() {
        Runnable next = waiting.poll();
        running = next != null;
        if (next != null) {
            next.run();
        }
    }
}
