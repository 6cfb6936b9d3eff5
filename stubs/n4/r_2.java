package n4;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Stand-in for the BLE client library's scan: builds, per observer, a stream of the results of an
 * LE scan with the given settings and filters; disposing it stops the scan.
 */
public final class r_2 implements Supplier<h5.h_2> {
    private final t_2 client;
    private final x4.d_2 settings;
    private final x4.a_2[] filters;

    public r_2(t_2 client, x4.d_2 settings, x4.a_2[] filters) {
        this.client = client;
        this.settings = settings;
        this.filters = filters;
    }

    @Override
    public h5.h_2 get() {
        return new h5.h_2() {
            @Override
            public void subscribe(o5.g_2 observer) {
                if (settings.checkLocation && !client.i.b()) {
                    observer.onError(new IllegalStateException("Location services are off"));
                    return;
                }
                BluetoothLeScanner scanner = client.g.a.getBluetoothLeScanner();
                ScanCallback callback = new ScanCallback() {
                    @Override
                    public void onScanResult(int callbackType, ScanResult result) {
                        x4.b_2 record = result.getScanRecord() != null ? new x4.b_2(result.getScanRecord()) : null;
                        observer.onNext(new x4.c_2(new p4.h_2(result.getDevice(), client.context), result.getRssi(), record));
                    }

                    @Override
                    public void onScanFailed(int errorCode) {
                        observer.onError(new IllegalStateException("Scan failed with code " + errorCode));
                    }
                };
                List<ScanFilter> scanFilters = new ArrayList<>();
                for (x4.a_2 filter : filters) {
                    scanFilters.add(filter.toScanFilter());
                }
                observer.onSubscribe(() -> scanner.stopScan(callback));
                scanner.startScan(scanFilters, settings.toScanSettings(), callback);
            }
        };
    }
}
