package nfc.backplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowWifiInfo;

import no.easee.apps.easee.users.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionWifiDeviceTest {
    private MainActivity activity;
    private ConnectivityManager connectivity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
    }

    private List<Object> call(String method, Object... keysAndValues) {
        HashMap args = new HashMap();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            args.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        List<Object> replies = new ArrayList<>();
        activity.plugin.onMethodCall(method, args, new g4.b_2(replies::add));
        return replies;
    }

    /** The user's answer to the last request, dispatched as the system does (one request at a time). */
    private void answer(boolean granted) {
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, granted ? 0 : -1);
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, data);
    }

    private WifiNetworkCallback keptCallback(int index) {
        return (WifiNetworkCallback) activity.plugin.model.wifiPermission.networkCallbacks.get(index);
    }

    @Test
    public void permissionStatusFollowsTheAnswerToARequest() {
        assertEquals(List.of("not_determined"), call("permissionStatus", "type", "camera"));
        List<Object> granted = call("requestPermission", "type", "camera");
        answer(true);
        assertEquals(List.of(true), granted);
        assertEquals(List.of("authorized"), call("permissionStatus", "type", "camera"));

        assertEquals(List.of("not_determined"), call("permissionStatus", "type", "bluetooth"));
        List<Object> denied = call("requestPermission", "type", "bluetooth");
        answer(false);
        assertEquals(List.of(false), denied);
        assertEquals(List.of("denied"), call("permissionStatus", "type", "bluetooth"));
        // While the system still offers a rationale, the denial is not final.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.BLUETOOTH_SCAN", true);
        assertEquals(List.of("not_determined"), call("permissionStatus", "type", "bluetooth"));
    }

    @Test
    public void notificationIsDeniedOnlyAfterARecordedRequest() {
        assertEquals(List.of("not_determined"), call("permissionStatus", "type", "notification"));
        List<Object> replies = call("requestPermission", "type", "notification");
        answer(false);
        assertEquals(List.of(false), replies);
        // A new plug-in reads the request back from the preferences.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(List.of("denied"), call("permissionStatus", "type", "notification"));
    }

    @Test
    public void resultsReachTheHandlerOfTheirRequestCode() {
        String[] types = {"camera", "notification", "wifi", "bluetooth"};
        for (int i = 0; i < types.length; i++) {
            List<Object> replies = call("requestPermission", "type", types[i]);
            answer(i % 2 == 0);
            assertEquals(types[i], List.of(i % 2 == 0), replies);
        }
        assertFalse(activity.plugin.model.b(1, new String[0], new int[]{0}));
    }

    @Test
    public void connectWifiAnswersFromTheNetworkRequest() {
        assertEquals(List.of("ssid_missing"), call("connectWifi", "password", "secret123"));
        List<Object> replies = call("connectWifi", "ssid", "Home", "password", "secret123");
        assertEquals(List.of(), replies);
        assertEquals(List.of(keptCallback(0)), new ArrayList<>(shadowOf(connectivity).getNetworkCallbacks()));
        Network network = ShadowNetwork.newInstance(7);
        keptCallback(0).onAvailable(network);
        assertEquals(List.of("connected"), replies);
        assertEquals(network, connectivity.getBoundNetworkForProcess());

        replies = call("connectWifi", "ssid", "Office");
        keptCallback(1).onUnavailable();
        assertEquals(List.of("failed"), replies);
        assertTrue(shadowOf(connectivity).getNetworkCallbacks().isEmpty());
    }

    @Test
    public void disconnectWifiReleasesTheRequest() {
        assertEquals(List.of("ssid_missing"), call("disconnectWifi"));
        call("connectWifi", "ssid", "Home");
        keptCallback(0).onAvailable(ShadowNetwork.newInstance(7));
        assertEquals(List.of("disconnected"), call("disconnectWifi", "ssid", "Home"));
        assertTrue(shadowOf(connectivity).getNetworkCallbacks().isEmpty());
        assertTrue(activity.plugin.model.wifiPermission.networkCallbacks.isEmpty());
        assertNull(connectivity.getBoundNetworkForProcess());
    }

    @Test
    public void getSsidStripsTheQuotesAndSkipsTheUnknownPlaceholder() {
        assertEquals(Arrays.asList((Object) null), call("getSsid"));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        assertEquals("\"Home\"", info.getSSID());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setConnectionInfo(info);
        assertEquals(List.of("Home"), call("getSsid"));
    }

    @Test
    public void openSettingsStartsEachPage() {
        String[] pages = {"settings", "nfc_settings", "notification_settings", "app_settings", "bluetooth_settings", "wifi_settings"};
        List<Intent> started = new ArrayList<>();
        for (String page : pages) {
            call("openSettings", "page", page);
            started.add(shadowOf(activity).getNextStartedActivity());
        }
        String[] actions = {"SETTINGS", "NFC_SETTINGS", "APP_NOTIFICATION_SETTINGS", "APPLICATION_DETAILS_SETTINGS", "BLUETOOTH_SETTINGS"};
        for (int i = 0; i < actions.length; i++) {
            assertEquals("android.settings." + actions[i], started.get(i).getAction());
        }
        assertEquals(activity.getPackageName(), started.get(2).getStringExtra("android.provider.extra.APP_PACKAGE"));
        assertEquals("package:" + activity.getPackageName(), started.get(3).getDataString());
        assertNull(started.get(5));
    }

    @Test
    public void convertTimeGivesTheWallClockInTheDevicesZone() {
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Oslo"));
        try {
            assertEquals(List.of(new TimekeeperTime("Europe/Oslo", 2024, 6, 1, 12, 0, 0).toMap()),
                    call("convertTime", "tz", "UTC", "year", 2024, "month", 6, "day", 1, "hour", 10, "minute", 0, "second", 0));
            assertEquals(List.of(new TimekeeperTime("Europe/Oslo", 2025, 1, 1, 0, 30, 5).toMap()),
                    call("convertTime", "tz", "UTC", "year", 2024, "month", 12, "day", 31, "hour", 23, "minute", 30, "second", 5));
            assertEquals(Arrays.asList((Object) null), call("convertTime", "tz", "UTC", "year", 2024L));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void timeZonesListsEveryZoneId() {
        List zones = (List) call("timeZones").get(0);
        assertEquals(ZoneId.getAvailableZoneIds().size(), zones.size());
        assertTrue(zones.contains("Europe/Oslo"));
    }
}
