package nfc.backplate;

import android.app.Activity;
import android.content.SharedPreferences;

import compat.PermissionCompat;
import functions.ResultCallback;
import notifications.NotificationAccess;
import util.Checks;

public final class NotificationPermissionChecker {
    public final int permissionType;
    public ResultCallback callback;

    /**
     * Type 0 checks the notification runtime permission. Any other type asks NotificationAccess
     * whether notifications are enabled.
     */
    public final String getPermissionStatus(Activity call) {
        switch (this.permissionType) {
            case 0:
                int a2 = PermissionCompat.checkPermission(call, "android.permission.POST_NOTIFICATIONS");
                if (a2 == 0) {
                    return "authorized";
                }
                // A denial reads as denied only after a request was recorded in preferences.
                // Before that it is not_determined.
                if (a2 == -1) {
                    SharedPreferences prefs = call.getSharedPreferences("PERMISSION_PREFERENCES", 0);
                    Checks.requireValue(prefs, "getSharedPreferences(...)");
                    if (prefs.getBoolean("hasRequestedNotificationPermissions", false)) {
                        return "denied";
                    }
                }
                return "not_determined";

            default:
                return new NotificationAccess(call).isEnabled() ? "authorized" : "denied";
        }
    }

    /**
     * Keeps the callback for PluginModel.b, records the request in preferences so a later -1
     * reads as denied, and asks through the activity.
     */
    public final void requestPermission(Activity activity, ResultCallback resultCallback) {
        this.callback = resultCallback;
        activity.getSharedPreferences("PERMISSION_PREFERENCES", 0).edit().putBoolean("hasRequestedNotificationPermissions", true).apply();
        PermissionType type = PermissionType.Notification;
        PermissionCompat.requestPermissions(activity, type.getPermissions(), type.getRequestCode());
    }

    public NotificationPermissionChecker(int i8) {
        this.permissionType = i8;
    }
}
