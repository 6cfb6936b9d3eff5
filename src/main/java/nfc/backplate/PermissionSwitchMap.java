/*
 * Gives each PermissionType ordinal a case number: Camera 1, Notification 2, Bluetooth 3 and Wifi
 * 4, with 0 for any ordinal left unset.
 */
package nfc.backplate;

// Lookup table used by switches over PermissionType.
public abstract class PermissionSwitchMap {
    public static final int[] caseByOrdinal;

    static {
        int[] ordinals = new int[PermissionType.values().length];
        try {
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[2] = 4;
        } catch (NoSuchFieldError e) {}
        caseByOrdinal = ordinals;
    }
}
