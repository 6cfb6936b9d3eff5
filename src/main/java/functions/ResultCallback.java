package functions;

/**
 * A one-argument callback. Every step of a chain hands its outcome on through onResult; the
 * return value is Done.INSTANCE unless a caller says otherwise.
 */
public interface ResultCallback {
    Object onResult(Object value);
}
