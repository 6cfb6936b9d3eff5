package errors;

/**
 * Thrown when a text encoding is not one ByteBuilder knows.
 */
public final class EncodingException extends RuntimeException {
    public EncodingException(int kind) {
        super("Unknown text encoding");
    }
}
