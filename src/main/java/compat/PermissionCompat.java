package compat;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

/**
 * Runtime permission calls: the check, the request and the rationale question.
 */
public final class PermissionCompat {
    private PermissionCompat() {
    }

    /** 0 when this process holds the permission, -1 when it does not. */
    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /** The answer reaches the activity's onRequestPermissionsResult with the same request code. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
