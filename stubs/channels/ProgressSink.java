package channels;

/**
 * Stand-in for the host engine's message channel: send hands one message to the host; reply is
 * the host's answer callback, or null for none.
 */
public interface ProgressSink {
    void send(Object message, Object reply);
}
