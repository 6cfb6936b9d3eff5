package event;

/**
 * An event handed to a callback.
 */
public class Event {
}
