package nfc.backplate;

/**
 * Read result that carries an error message.
 */
public final class TagError extends ReadResult
{
  public final String message;

  public TagError(String message) {
    this.message = message;
  }
}
