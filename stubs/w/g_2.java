package w;

import android.content.Context;

import compat.PermissionCompat;

/**
 * Stand-in for the support library's context permission check.
 */
public final class g_2 {
    private g_2() {
    }

    public static int a(Context context, String permission) {
        return PermissionCompat.checkPermission(context, permission);
    }
}
