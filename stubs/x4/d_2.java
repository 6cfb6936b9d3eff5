package x4;

import android.bluetooth.le.ScanSettings;

/**
 * Stand-in for the BLE client library's scan settings: the platform's settings, and whether a
 * scan first checks that location services are on.
 */
public final class d_2 {
    private final int scanMode;
    private final int callbackType;
    private final long reportDelay;
    private final int matchMode;
    private final int numOfMatches;
    private final boolean legacy;
    public final boolean checkLocation;

    public d_2(int scanMode, int callbackType, long reportDelay, int matchMode, int numOfMatches, boolean legacy, boolean checkLocation) {
        this.scanMode = scanMode;
        this.callbackType = callbackType;
        this.reportDelay = reportDelay;
        this.matchMode = matchMode;
        this.numOfMatches = numOfMatches;
        this.legacy = legacy;
        this.checkLocation = checkLocation;
    }

    public final ScanSettings toScanSettings() {
        return new ScanSettings.Builder().setScanMode(scanMode).setCallbackType(callbackType).setReportDelay(reportDelay).setMatchMode(matchMode).setNumOfMatches(numOfMatches).setLegacy(legacy).build();
    }
}
