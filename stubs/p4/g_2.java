package p4;

import functions.ResultCallback;

/**
 * Stand-in for a reply step the BLE calls are built with: kind 2 answers TRUE to callback once a
 * value arrives.
 */
public final class g_2 implements k5.c_2 {
    private final ResultCallback callback;

    public g_2(int kind, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object value) {
        callback.onResult(Boolean.TRUE);
    }
}
