package nfc.backplate;

/**
 * Two transport kinds. ordinal() follows declaration order, so inserting a value renumbers the
 * later ones.
 */
public enum Transport {
    NFC,
    Bluetooth,
}
