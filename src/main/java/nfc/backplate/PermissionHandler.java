/*
 * Tracks one runtime permission group: it checks grants, reports an authorization status string,
 * requests the permissions, and delivers the outcome once to a pending callback. requestPermission
 * must come before onRequestPermissionsResult for any result to be delivered. It also sets the
 * requested flag, which is what lets a refusal show as denied.
 */
package nfc.backplate;

import functions.ResultCallback;

import android.app.Activity;
import android.content.pm.PackageManager;

public abstract class PermissionHandler {
    public final PermissionType permission;
    public boolean requested;
    public ResultCallback callback;

    public PermissionHandler(PermissionType permissionType) {
        this.permission = permissionType;
    }

    /**
     * A null activity counts as denied; otherwise the first permission not granted decides the
     * result, and only when all are granted is the result granted.
     */
    public final int checkPermission(Activity activity) {
        if (activity == null) {
            return PackageManager.PERMISSION_DENIED;
        }
        String[] permissions = this.permission.getPermissions();
        int length = permissions.length;
        for (int i = 0; i < length; i++) {
            int result = w.g_2.a(activity, permissions[i]);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return result;
            }
        }
        return PackageManager.PERMISSION_GRANTED;
    }

    public final String getAuthorizationStatus(Activity activity) {
        int status = checkPermission(activity);
        if (status == PackageManager.PERMISSION_GRANTED) {
            return "authorized";
        }
        if (status != PackageManager.PERMISSION_DENIED) {
            return "not_determined";
        }
        String[] permissions = this.permission.getPermissions();
        int length = permissions.length;
        for (int i = 0; i < length; i++) {
            // If u.e_2.e is true for any permission, the status stays not_determined.
            if (u.e_2.e(activity, permissions[i])) {
                return "not_determined";
            }
        }
        // Only report a denial once the permission has actually been requested.
        if (!this.requested) {
            return "not_determined";
        }
        return "denied";
    }

    /**
     * Only the first grant result counts, so [0, -1] reports true. The callback is cleared
     * afterwards so it fires only once, and false means no request was pending.
     */
    public final boolean onRequestPermissionsResult(int[] grantResults) {
        ResultCallback resultCallback = this.callback;
        if (resultCallback == null) {
            return false;
        }
        Integer firstResult = grantResults != null ? K5.j_2.c0(grantResults) : null;
        resultCallback.onResult(Boolean.valueOf(firstResult != null && firstResult.intValue() == PackageManager.PERMISSION_GRANTED));
        this.callback = null;
        return true;
    }

    public final void requestPermission(Activity activity, ResultCallback resultCallback) {
        this.callback = resultCallback;
        u.e_2.d(activity, this.permission.getPermissions(), this.permission.getRequestCode());
        this.requested = true;
    }
}
