package nfc.backplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import ble.ChargerStandIn;
import no.easee.apps.easee.users.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class BluetoothJobsTest {
    private static final String ID = "AA:BB:CC:DD:EE:01";
    private static final String[] PERMISSIONS = {"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};
    private MainActivity activity;
    private final List<Map> events = new ArrayList<>();

    @Before
    public void setUp() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        start();
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.plugin.model.binding.b = event -> events.add((Map) event);
    }

    private Object call(String method, Object... keysAndValues) {
        HashMap args = new HashMap();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            args.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        List<Object> replies = new ArrayList<>();
        activity.plugin.onMethodCall(method, args, new g4.b_2(replies::add));
        shadowOf(Looper.getMainLooper()).idle();
        return replies.isEmpty() ? null : replies.get(0);
    }

    /** The events since the last look, each as "name data". */
    private List<String> events() {
        List<String> seen = new ArrayList<>();
        for (Map event : events) {
            seen.add(event.get("event") + " " + event.get("data"));
        }
        events.clear();
        return seen;
    }

    private void pairWithCharger() {
        call("startScan");
        ChargerStandIn.advertise("EH123456", ID);
        assertEquals(true, call("pair", "id", ID, "pin", "1234"));
        events.clear();
    }

    @Test
    public void bluetoothStateFollowsAdapterAndPermissions() {
        assertEquals("Ready", call("bluetoothState"));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        assertEquals("NotEnabled", call("bluetoothState"));
        assertEquals("not_enabled", call("startScan"));
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        assertEquals("PermissionsMissing", call("bluetoothState"));
        assertEquals("missing_permissions", call("startScan"));
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        start();
        assertEquals("NotAvailable", call("bluetoothState"));
    }

    @Test
    public void startScanReportsAnAdvertisingCharger() {
        assertEquals("scanning", call("startScan", "verbose", true));
        ChargerStandIn.advertise("EH123456", ID);
        ChargerStandIn.advertise("XY123456", "AA:BB:CC:DD:EE:02");
        assertEquals(List.of("charger {serial=EH123456, id=" + ID + ", rssi=-60, man=2e0caabbccddee01}"), events());
    }

    @Test
    public void lookForReportsChargerFound() {
        ChargerStandIn.advertise("EC123456", ID);
        assertEquals("scanning", call("lookFor"));
        assertEquals(List.of("charger_found {serial=EC123456, id=" + ID + ", rssi=-60, man=2e0caabbccddee01}"), events());
    }

    @Test
    public void pairBondsConnectsAndDiscovers() {
        call("startScan");
        ChargerStandIn.advertise("EH123456", ID);
        events.clear();
        assertEquals(true, call("pair", "id", ID, "pin", "1234"));
        assertEquals(List.of("connected {}", "service_discovery_successful {}"), events());
        assertEquals(BluetoothDevice.BOND_BONDED, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ID).getBondState());
    }

    @Test
    public void writesComeBackAsTheirChangedEvents() {
        pairWithCharger();
        assertEquals(true, call("writeConfig", "id", ID, "cmd", "c1"));
        assertEquals(true, call("writeDebug", "id", ID, "cmd", "d1"));
        assertEquals(true, call("writeState", "id", ID, "cmd", "s1"));
        assertEquals(true, call("writeStructure", "id", ID, "cmd", "t1"));
        assertEquals(true, call("sendHello", "id", ID, "cmd", "0102"));
        assertEquals(List.of("config_changed {data=6331}", "debug_changed {data=6431}", "state_changed {data=7331}",
                "structure_changed {data=7431}", "hello_changed {data=0102}"), events());
    }

    @Test
    public void sendCommandReportsTheUnknownCharacteristicWithItsId() {
        pairWithCharger();
        assertEquals(true, call("sendCommand", "id", ID, "cmd", "a1b2"));
        assertEquals(List.of("value_update_successful {data=a1b2, id=" + ServiceCharacteristic.Command.uuid.toString().replace("-", "") + "}"), events());
    }

    @Test
    public void writesAnswerFalseWithoutIdConnectionOrValidCommand() {
        assertEquals(false, call("writeConfig", "id", ID, "cmd", "c1"));
        pairWithCharger();
        assertEquals(false, call("writeConfig", "cmd", "c1"));
        assertEquals(false, call("sendHello", "id", ID, "cmd", "0g"));
        assertEquals(false, call("sendCommand", "id", ID, "cmd", "012"));
        assertEquals(false, call("requestMtu", "id", ID, "mtu", 185L));
        assertEquals(List.of(), events());
    }

    @Test
    public void requestMtuIsGranted() {
        pairWithCharger();
        assertEquals(true, call("requestMtu", "id", ID, "mtu", 185));
        assertEquals(List.of("mtu_successful {with_response=185, without_response=185}"), events());
    }

    @Test
    public void getTimeReadsTheChargersClock() {
        pairWithCharger();
        long before = System.currentTimeMillis() / 1000;
        assertEquals(true, call("getTime", "id", ID));
        Map event = events.get(0);
        assertEquals("time_changed", event.get("event"));
        long seconds = util.DataFormat.parseCommand((String) ((Map) event.get("data")).get("data")).toByteBuffer().getInt() & 0xFFFFFFFFL;
        assertTrue(seconds >= before && seconds <= before + 5);
    }

    @Test
    public void disconnectClosesTheLinkAndStopsEvents() {
        pairWithCharger();
        assertEquals(false, call("disconnect", "id", "AA:BB:CC:DD:EE:09"));
        assertEquals(true, call("disconnect", "id", ID));
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ID);
        assertTrue(shadowOf(shadowOf(device).getBluetoothGatts().get(0)).isClosed());
        assertEquals(false, call("writeConfig", "id", ID, "cmd", "c1"));
        assertEquals(false, call("getTime", "id", ID));
        assertEquals(List.of(), events());
    }
}
