/*
 * Reports and requests the notification permission as one of the strings authorized, denied or
 * not_determined. Type 0 checks the POST_NOTIFICATIONS runtime permission. It uses a flag in
 * PERMISSION_PREFERENCES, set by requestPermission, to tell a refused request from one never made.
 * Any other type only checks NotificationAccess.isEnabled.
 */
package nfc.backplate;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import compat.PermissionCompat;
import functions.ResultCallback;
import notifications.NotificationAccess;
import util.Checks;

public final class NotificationPermissionChecker {
    public final int permissionType;
    public ResultCallback callback;

    public final String getPermissionStatus(Activity activity) {
        switch (this.permissionType) {
            case 0:
                int result = PermissionCompat.checkPermission(activity, "android.permission.POST_NOTIFICATIONS");
                // Granted gives authorized. Denied gives denied only after a request has been
                // recorded, because before any request the permission also reads as denied.
                if (result == PackageManager.PERMISSION_GRANTED) {
                    return "authorized";
                }
                if (result == PackageManager.PERMISSION_DENIED) {
                    SharedPreferences prefs = activity.getSharedPreferences("PERMISSION_PREFERENCES", Context.MODE_PRIVATE);
                    Checks.requireValue(prefs, "getSharedPreferences(...)");
                    if (prefs.getBoolean("hasRequestedNotificationPermissions", false)) {
                        return "denied";
                    }
                }
                // Reached when the permission is denied with no recorded request, or for any other
                // result code.
                return "not_determined";

            default:
                // Without a runtime check, this type has no not_determined state.
                return new NotificationAccess(activity).isEnabled() ? "authorized" : "denied";
        }
    }

    /**
     * Keeps the callback for PluginModel.b, records the request in preferences so a later -1
     * reads as denied, and asks through the activity.
     */
    public final void requestPermission(Activity activity, ResultCallback resultCallback) {
        this.callback = resultCallback;
        activity.getSharedPreferences("PERMISSION_PREFERENCES", Context.MODE_PRIVATE).edit().putBoolean("hasRequestedNotificationPermissions", true).apply();
        PermissionType type = PermissionType.Notification;
        PermissionCompat.requestPermissions(activity, type.getPermissions(), type.getRequestCode());
    }

    public NotificationPermissionChecker(int permissionType) {
        this.permissionType = permissionType;
    }
}
