package nfc.backplate;

/**
 * parseSerial decodes serial bytes using Ascii.
 */
public enum TextEncoding {
	UTF8, Ascii
}
