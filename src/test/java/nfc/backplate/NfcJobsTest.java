package nfc.backplate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nfc.TagStandIn;
import no.easee.apps.easee.users.MainActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;

import collections.ListUtils;
import util.Checks;

/** The NFC jobs through the dispatcher, with the stand-in tag held to the phone. */
@RunWith(RobolectricTestRunner.class)
public class NfcJobsTest {
    private static final String PASSWORD = "a1b2c3d4";
    private MainActivity activity;
    private final List<Object> progress = new ArrayList<>();
    private static int uids;

    @Before
    public void setUp() {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.plugin.model.binding.c = (message, reply) -> progress.add(message);
        assertEquals(true, call("enableReaderMode", new HashMap(), null));
    }

    /** Calls method and, when uid is given, holds that tag to the phone; returns the last reply. */
    private Object call(String method, HashMap args, String uid) {
        List<Object> replies = new ArrayList<>();
        activity.plugin.onMethodCall(method, args, new g4.b_2(replies::add));
        if (uid != null) {
            shadowOf(NfcAdapter.getDefaultAdapter(activity)).dispatchTagDiscovered(TagStandIn.tag(uid));
        }
        shadowOf(Looper.getMainLooper()).idle();
        return replies.get(replies.size() - 1);
    }

    private static HashMap map(Object... pairs) {
        HashMap map = new HashMap();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private String newUid() {
        return String.format("04A1B2C3D4E5%02X", uids++);
    }

    private static HashMap config() {
        return map("version", "3", "masterId", "18446744073709551615", "siteFuse", 300, "fuseNumber", "2", "chargerNumber", "4",
                "chargerFuse", "32", "siteKey", "SITE0001", "installerPhone", "+47998877665544", "ownerPhone", "12345678",
                "streetName", "Main street", "streetNumber", "12B", "postCode", "0150", "area", "Oslo", "country", "Norway",
                "ownerName", "An owner whose name is longer than thirty-two bytes", "installerName", "Installer",
                "wifiSSID", "home", "wifiPassword", "secret");
    }

    private HashMap configure(String uid, HashMap config, Object... arguments) {
        Object reply = call("configureBackplate", map("config", config, "nfcp", PASSWORD, "arguments", map(arguments)), uid);
        return reply instanceof Map ? (HashMap) reply : map("result", reply);
    }

    private HashMap read(String uid) {
        return (HashMap) call("readBackplate", map("nfcp", PASSWORD), uid);
    }

    @Test
    public void configureBackplateWritesABlankTagAndAgainUnderItsPassword() {
        String uid = newUid();
        HashMap first = configure(uid, config());
        assertEquals(5, first.get("result"));
        byte[] memory = TagStandIn.memory(uid);
        HashMap written = (HashMap) first.get("config");
        assertArrayEquals(ListUtils.toByteArray(BackplateConfig.fromMap(written).toBytes().bytes), Arrays.copyOfRange(memory, 29 * 4, 29 * 4 + 500));
        assertEquals(29, memory[227 * 4 + 3]);
        assertTrue(((Map) progress.get(0)).containsKey("fraction"));
        String tagId = (String) written.get("tagId");
        ArrayList sites = new ArrayList(Arrays.asList("SITE0001"));
        assertEquals(5, configure(uid, config(), "allowedSites", sites).get("result"));
        assertEquals(6, configure(uid, config(), "allowedSites", sites, "existingBackplates", new ArrayList(Arrays.asList(tagId))).get("result"));
        // A long owner name with two-byte letters leaves the image short of a whole last page.
        HashMap longName = config();
        longName.put("ownerName", "Borettslaget Øvre Åsvei, ved styreleder Kari Nordmann, c/o Nordmann Eiendomsforvaltning AS, Storgata 1, 0155 Oslo, Norway, Europe");
        String other = newUid();
        HashMap padded = configure(other, longName);
        assertEquals(5, padded.get("result"));
        byte[] image = ListUtils.toByteArray(BackplateConfig.fromMap((HashMap) padded.get("config")).toBytes().bytes);
        assertEquals(1, image.length % 4);
        assertArrayEquals(Arrays.copyOf(image, image.length + 3), Arrays.copyOfRange(TagStandIn.memory(other), 29 * 4, 29 * 4 + image.length + 3));
    }

    @Test
    public void readBackplateGivesBackTheConfigWritten() {
        String uid = newUid();
        HashMap written = (HashMap) configure(uid, config()).get("config");
        HashMap read = read(uid);
        assertEquals(4, read.get("result"));
        assertEquals(written, read.get("config"));
        assertEquals("300", written.get("siteFuse"));
        assertEquals("+47998877665544", written.get("installerPhone"));
    }

    @Test
    public void wifiWriteChangesOnlyTheWifiFields() {
        String uid = newUid();
        HashMap before = (HashMap) configure(uid, config()).get("config");
        HashMap wifi = config();
        wifi.put("streetName", "Elsewhere");
        wifi.put("wifiSSID", "office");
        wifi.put("wifiPassword", "hunter2");
        assertEquals(5, configure(uid, wifi, "type", "wifi", "allowedSites", new ArrayList(Arrays.asList("SITE0001"))).get("result"));
        before.put("wifiSSID", "office");
        before.put("wifiPassword", "hunter2");
        assertEquals(before, read(uid).get("config"));
    }

    @Test
    public void protectionChainErrorsEndTheSession() {
        String uid = newUid();
        byte[] blank = TagStandIn.memory(uid).clone();
        assertEquals(FixedStep.verify.getCode(), configure(uid, new HashMap()).get("result"));
        assertEquals(FixedStep.verify.getCode(), configure(uid, map("version", "x")).get("result"));
        assertArrayEquals(blank, TagStandIn.memory(uid));
        configure(uid, config());
        // Protected, and the site key is not allowed.
        assertEquals(FixedStep.verify.getCode(), configure(uid, config(), "allowedSites", new ArrayList(Arrays.asList("OTHER001"))).get("result"));
        // Protected, and the password is wrong: the site key read is refused.
        Object wrong = call("configureBackplate", map("config", config(), "nfcp", "00000000"), uid);
        assertEquals(FixedStep.fail.getCode(), wrong);
        assertEquals(FixedStep.fail.getCode(), call("readBackplate", map("nfcp", "00000000"), uid));
        // Readable but write-protected from page 4: the web address write fails.
        String locked = newUid();
        TagStandIn.memory(locked)[227 * 4 + 3] = 4;
        assertEquals(FixedStep.fail.getCode(), configure(locked, config()).get("result"));
    }

    private static HashMap equalizer() {
        return map("version", 1, "mainFuseAmp", 63, "fuseNumber", 2, "fuseAmp", 32, "masterId", 123456789, "productCode", 7,
                "siteId", 42, "wifiSSID", "net", "wifiPassword", "pw");
    }

    @Test
    public void writeEqualizerTriesTheCandidatesAndRefusesAConfigMissingANumber() {
        String uid = newUid();
        byte[] blank = TagStandIn.memory(uid).clone();
        assertEquals(1, call("writeEqualizer", map("config", equalizer()), uid));
        HashMap missing = equalizer();
        missing.remove("siteId");
        assertEquals(2, call("writeEqualizer", map("config", missing), uid));
        assertArrayEquals(blank, TagStandIn.memory(uid));
    }

    @Test
    public void authenticatedEqualizerWriteLandsTheEncodedImage() {
        String uid = newUid();
        byte[] memory = TagStandIn.memory(uid);
        System.arraycopy(new byte[]{1, 2, 3, 4, 0x12, 0x34}, 0, memory, 229 * 4, 6);
        List<Object> replies = new ArrayList<>();
        activity.plugin.onMethodCall("writeEqualizer", map("config", equalizer()), new g4.b_2(replies::add));
        EqualizerNfcReader reader = activity.plugin.model.equalizerReader;
        EqualizerPassword right = new EqualizerPassword(Checks.byteListOf((byte) 1, (byte) 2, (byte) 3, (byte) 4), Checks.byteListOf((byte) 0x12, (byte) 0x34));
        reader.commands = new ArrayList(Arrays.asList(MagicBytes.magicBytes.get(0), right));
        shadowOf(NfcAdapter.getDefaultAdapter(activity)).dispatchTagDiscovered(TagStandIn.tag(uid));
        assertEquals(Arrays.asList(1), replies);
        byte[] image = ListUtils.toByteArray(reader.config.encode().bytes);
        assertEquals(144, image.length);
        assertArrayEquals(image, Arrays.copyOfRange(memory, 16, 16 + 144));
    }

    @Test
    public void encodePrefixesTheCrcOfThePayload() {
        EqualizerConfig config = new EqualizerConfig((byte) 1, 63, (short) 2, 32, 123456789L, 7, 42, "net", "pw");
        List bytes = config.encode().bytes;
        assertEquals(Arrays.asList((byte) 0x39, (byte) 0x13), bytes.subList(0, 2));
    }

    @Test
    public void readKeyGivesTheUidOrOneWithoutATag() {
        assertEquals(map("result", 0, "tag", "04A1B2C3D4E5F6"), call("readKey", new HashMap(), "04A1B2C3D4E5F6"));
        List<Object> replies = new ArrayList<>();
        activity.plugin.onMethodCall("readKey", new HashMap(), new g4.b_2(replies::add));
        activity.nfcReaderDelegate.onTagDiscovered(null);
        assertEquals(Arrays.asList(1), replies);
    }
}
