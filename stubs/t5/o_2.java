package t5;

import java.util.function.Supplier;

/**
 * Stand-in for the reactive library's deferred stream (kind 0): each observer gets a stream built
 * by supply when it subscribes.
 */
public final class o_2 extends h5.h_2 {
    private final Supplier<h5.h_2> supply;

    public o_2(Supplier<h5.h_2> supply, int kind) {
        this.supply = supply;
    }

    @Override
    public void subscribe(o5.g_2 observer) {
        supply.get().subscribe(observer);
    }
}
