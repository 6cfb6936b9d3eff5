/*
 * Kinds of backplate configuration, each with a lowercase label; the reader uses each kind's
 * ordinal to choose the payload and the start page.
 */
package nfc.backplate;

public enum BackplateConfigType {
    Full("full"),
    Wipe("wipe"),
    Wifi("wifi");

    public static final DeviceHelpers Companion = new DeviceHelpers();
    public final String label;

    BackplateConfigType(String label) {
        this.label = label;
    }
}
