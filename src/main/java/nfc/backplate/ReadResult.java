package nfc.backplate;

/**
 * Outcome of a key tag read: TagError carrying the uid, or TagAbsent.
 */
public abstract class ReadResult {
}
