package nfc.backplate;

/**
 * Outcome of one tag command: DataResult or ExceptionResult.
 */
public abstract class Result {
}
