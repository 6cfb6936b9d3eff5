package w4;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

/**
 * Stand-in for the BLE client library's location status: whether the app may scan (a) and
 * whether location services are on (b).
 */
public final class o_2 {
    private final Context context;

    public o_2(Context context) {
        this.context = context;
    }

    /** The scan permission from API 31, fine location before that. */
    public final boolean a() {
        String permission = Build.VERSION.SDK_INT >= 31 ? "android.permission.BLUETOOTH_SCAN" : "android.permission.ACCESS_FINE_LOCATION";
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public final boolean b() {
        return context.getSystemService(LocationManager.class).isLocationEnabled();
    }
}
