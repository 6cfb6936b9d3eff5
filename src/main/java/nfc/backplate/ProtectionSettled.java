package nfc.backplate;

/**
 * Fixed status values without state, so they are told apart by identity.
 */
public final class ProtectionSettled extends Status
{
  public static final ProtectionSettled busy = new ProtectionSettled();

  public static final ProtectionSettled failed = new ProtectionSettled();

  public static final ProtectionSettled ready = new ProtectionSettled();

  public static final ProtectionSettled unknown = new ProtectionSettled();
}
