package nfc.backplate;

/**
 * Result that carries an Exception instead of data.
 */
public final class ExceptionResult extends Result {

    public final Exception exception;

    public ExceptionResult(Exception exception) {
        this.exception = exception;
    }
}
