package u;

import android.app.Activity;

import compat.PermissionCompat;

/**
 * Stand-in for the support library's activity permission calls: d requests, e asks for a rationale.
 */
public final class e_2 {
    private e_2() {
    }

    public static void d(Activity activity, String[] permissions, int requestCode) {
        PermissionCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static boolean e(Activity activity, String permission) {
        return PermissionCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
