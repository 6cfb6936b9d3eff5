package nfc.backplate;

/**
 * Outcome of an equalizer write; ProtectionSettled holds the values.
 */
public abstract class Status {
}
