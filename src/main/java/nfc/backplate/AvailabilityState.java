/*
 * Lists the five availability states a feature can report, from Unknown to Ready.
 */
package nfc.backplate;

public enum AvailabilityState {
    Unknown,
    NotAvailable,
    NotEnabled,
    PermissionsMissing,
    Ready
}
