package nfc.backplate;

/**
 * Shared result for when no tag is present; compare by identity.
 */
public final class TagAbsent extends ReadResult
{
  public static final TagAbsent INSTANCE = new TagAbsent();
}
