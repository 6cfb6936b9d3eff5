import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Network;
import android.net.wifi.WifiInfo;
import android.nfc.NfcAdapter;
import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowWifiInfo;

import extensions.ContextExtensions;
import nfc.backplate.WifiNetworkCallback;
import no.easee.apps.easee.users.MainActivity;

/**
 * Plays the host engine's part under Robolectric: builds MainActivity, reads the file named by the
 * host.file property line by line, and prints every reply, event and progress message it gets, and
 * each activity (settings page) the plug-in opens.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    private MainActivity activity;

    @Test
    public void run() throws Exception {
        // The phone has NFC, switched on.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        // Bluetooth is switched on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        J4.d_2 binding = activity.plugin.model.binding;
        binding.b = event -> System.out.println("event " + json(event));
        binding.c = (message, reply) -> System.out.println("progress " + json(message));
        for (String line : Files.readAllLines(Paths.get(System.getProperty("host.file")))) {
            if (line.isBlank()) {
                continue;
            }
            String[] words = line.trim().split(" ", 3);
            if (!play(words)) {
                System.out.println("not understood, stopping: " + line);
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent opened; (opened = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("opened " + opened.getAction() + (opened.getData() != null ? " " + opened.getData() : ""));
            }
        }
    }

    private boolean play(String[] words) throws Exception {
        switch (words[0]) {
            case "call": {
                String method = words[1];
                HashMap args = words.length > 2 ? toMap(new JSONObject(words[2])) : new HashMap();
                activity.plugin.onMethodCall(method, args, new g4.b_2(value -> System.out.println("reply " + method + " " + json(value))));
                return true;
            }
            case "tag":
                // A tag line without a uid is the reader reporting no tag.
                activity.nfcReaderDelegate.onTagDiscovered(words.length > 1 ? nfc.TagStandIn.tag(words[1]) : null);
                return true;
            case "nfc":
                if (!words[1].matches("on|off")) {
                    return false;
                }
                shadowOf(NfcAdapter.getDefaultAdapter(activity)).setEnabled(words[1].equals("on"));
                return true;
            case "ssid": {
                // The system's connection info (the shadow quotes the SSID as Android does).
                WifiInfo info = ShadowWifiInfo.newInstance();
                shadowOf(info).setSSID(String.join(" ", Arrays.copyOfRange(words, 1, words.length)));
                shadowOf(ContextExtensions.getWifiManager(activity)).setConnectionInfo(info);
                return true;
            }
            case "charger":
                ble.ChargerStandIn.advertise(words[1], words[2]);
                return true;
            case "grant":
            case "deny":
                answerPermission(words[0].equals("grant"), String.join(" ", Arrays.copyOfRange(words, 1, words.length)).split(" "));
                return true;
            case "wifi": {
                ArrayList callbacks = activity.plugin.model.wifiPermission.networkCallbacks;
                WifiNetworkCallback callback = (WifiNetworkCallback) callbacks.get(callbacks.size() - 1);
                Network network = ShadowNetwork.newInstance(1);
                switch (words[1]) {
                    case "available":
                        callback.onAvailable(network);
                        return true;
                    case "unavailable":
                        callback.onUnavailable();
                        return true;
                    case "lost":
                        callback.onLost(network);
                        return true;
                    default:
                        return false;
                }
            }
            default:
                return false;
        }
    }

    /** The user's answer to the last permission request, delivered as the system delivers it. */
    private void answerPermission(boolean granted, String[] permissions) {
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (granted) {
            shadowOf(activity.getApplication()).grantPermissions(permissions);
        } else {
            shadowOf(activity.getApplication()).denyPermissions(permissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = activity.checkSelfPermission(request.requestedPermissions[i]);
        }
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, data);
    }

    private static String json(Object value) {
        Object wrapped = JSONObject.wrap(value);
        return wrapped instanceof String ? JSONObject.quote((String) wrapped) : String.valueOf(wrapped);
    }

    private static Object toValue(Object json) throws Exception {
        if (json instanceof JSONObject) {
            return toMap((JSONObject) json);
        }
        if (json instanceof JSONArray) {
            ArrayList list = new ArrayList();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(toValue(((JSONArray) json).get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }

    private static HashMap toMap(JSONObject json) throws Exception {
        HashMap map = new HashMap();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, toValue(json.get(key)));
        }
        return map;
    }
}
