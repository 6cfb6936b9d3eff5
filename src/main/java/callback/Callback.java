/*
 * Hands events to an implementer through two hooks, one for ordinary events and one for errors.
 */
package callback;

import event.Event;

public interface Callback {
    public void onEvent(Event event);
    public void onError(Event event);
}
