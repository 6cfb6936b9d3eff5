package D5;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the reactive library's PublishSubject: e hands a value to every observer
 * subscribed at that moment.
 */
public final class d_2 extends h5.h_2 {
    private final List<o5.g_2> observers = new CopyOnWriteArrayList<>();

    @Override
    public void subscribe(o5.g_2 observer) {
        observers.add(observer);
        observer.onSubscribe(() -> observers.remove(observer));
    }

    public final void e(Object value) {
        for (o5.g_2 observer : observers) {
            observer.onNext(value);
        }
    }
}
