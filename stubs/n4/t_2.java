package n4;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

/**
 * Stand-in for the BLE client library's client, made from a context: the phone's adapter (g) and
 * its location status (i).
 */
public final class t_2 {
    public final Context context;
    public final w4.u_2 g;
    public final w4.o_2 i;

    public t_2(Context context) {
        this.context = context.getApplicationContext();
        this.g = new w4.u_2(BluetoothAdapter.getDefaultAdapter());
        this.i = new w4.o_2(this.context);
    }
}
