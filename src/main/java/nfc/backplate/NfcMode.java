/*
 * Session direction; ordinal 0 (WriteConfig) and ordinal 1 (ReadConfig) choose the reader's
 * branches.
 */
package nfc.backplate;

public enum NfcMode {
    WriteConfig,
    ReadConfig;

    NfcMode() {
    }
}
