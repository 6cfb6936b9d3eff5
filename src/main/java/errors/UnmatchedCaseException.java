package errors;

/**
 * Thrown where a switch over a closed set of values meets a value none of its cases name.
 */
public final class UnmatchedCaseException extends RuntimeException {
    public UnmatchedCaseException(int kind) {
        super("No case matched the value");
    }
}
