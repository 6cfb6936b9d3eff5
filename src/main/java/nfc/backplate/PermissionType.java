/*
 * Names the four permission groups the plugin asks for and gives each its Android permission
 * strings and request code. Both are chosen by ordinal, so the declaration order of the constants
 * must match the branches.
 */
package nfc.backplate;

import errors.UnmatchedCaseException;

import android.os.Build;

public enum PermissionType {
    Camera,
    Notification,
    Wifi,
    Bluetooth;

    public static final DeviceHelpers helpers = new DeviceHelpers();

    /**
     * Bluetooth is the only group with two permissions: scan and connect on API 31 and up, coarse
     * and fine location before that. Each other group has one.
     */
    public final String[] getPermissions() {
        String firstPermission;
        String permission;
        int ordinal = ordinal();
        if (ordinal == 0) {
            permission = "android.permission.CAMERA";
        } else if (ordinal == 1) {
            permission = "android.permission.POST_NOTIFICATIONS";
        } else {
            if (ordinal == 2) {
                permission = "android.permission.CHANGE_NETWORK_STATE";
            } else {
                if (ordinal != 3) {
                    // Unreachable for the four declared constants.
                    throw new UnmatchedCaseException(0);
                }
                if (Build.VERSION.SDK_INT >= 31) {
                    firstPermission = "android.permission.BLUETOOTH_SCAN";
                    permission = "android.permission.BLUETOOTH_CONNECT";
                } else {
                    firstPermission = "android.permission.ACCESS_COARSE_LOCATION";
                    permission = "android.permission.ACCESS_FINE_LOCATION";
                }
                return new String[]{firstPermission, permission};
            }
        }
        return new String[]{permission};
    }

    /**
     * The codes are Camera 1337, Bluetooth 1338, Notification 1339 and Wifi 1340.
     */
    public final int getRequestCode() {
        int ordinal = ordinal();
        int requestCode = 1337;
        if (ordinal != 0) {
            requestCode = 1339;
            if (ordinal != 1) {
                if (ordinal == 2) {
                    return 1340;
                }
                if (ordinal == 3) {
                    return 1338;
                }
                throw new UnmatchedCaseException(0);
            }
        }
        return requestCode;
    }
}
