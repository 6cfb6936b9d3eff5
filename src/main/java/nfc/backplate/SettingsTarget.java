/*
 * Settings screens a caller can name, with a shared DeviceHelpers instance as Companion.
 */
package nfc.backplate;

public enum SettingsTarget {
    Settings,
    NfcSettings,
    NotificationSettings,
    AppSettings,
    BluetoothSettings;

    public static final DeviceHelpers Companion = new DeviceHelpers();

    SettingsTarget() {
    }
}
