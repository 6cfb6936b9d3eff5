package nfc.backplate;

import util.DataFormat;

import android.nfc.Tag;
import android.nfc.tech.MifareUltralight;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;


/**
 * Base type for parse results, plus static helpers that turn raw scan and tag data into strings.
 */
public abstract class ScanResultParser {
    /**
     * Accepted two-letter name prefixes. fromScanResult ignores advertisements with any other
     * name.
     */
    public static final String[] prefixes = {"EC", "EH", "UK", "ED", "EM", "EU", "EP"};

    /**
     * Decodes the long as ASCII and keeps only letters and digits. Returns null when decoding
     * gives null or fewer than eight characters remain.
     */
    public static final String parseSerial(long value) {
        try {
            CharSequence decoded = DataFormat.fromULong(value).toText(TextEncoding.Ascii);
            if (decoded == null) {
                return null;
            }
            StringBuilder builder = new StringBuilder();
            int length = decoded.length();

            for (int i = 0; i < length; i++) {
                char ch = decoded.charAt(i);
                if (Character.isLetterOrDigit(ch)) {
                    builder.append(ch);
                }
            }

            String serial = builder.toString();
            M4.f.k(serial, "toString(...)");
            if (serial.length() >= 8) {
                return serial;
            }
            return null;
        } catch (Throwable thrown) {
            // Rethrown unchanged, so callers see the original exception type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Returns null unless the record's name is longer than two characters and starts with a listed
     * prefix. A name of exactly two characters is rejected.
     */
    public static final BluetoothScanResult fromScanResult(x4.c_2 data) {
        x4.b_2 scanRecord = data.e;
        BluetoothScanResult parseResult = null;
        if (scanRecord != null) {
            String localName = scanRecord.b();
            if (localName != null && localName.length() > 2) {
                String prefix = localName.substring(0, 2);
                M4.f.k(prefix, "substring(...)");
                if (K5.j_2.Y(prefixes, prefix)) {
                    p4.h_2 device = data.a;

                    String address = device.a.getAddress();

                    SparseArray array = scanRecord.l();
                    M4.f.k(array, "getManufacturerSpecificData(...)");
                    String manufacturer;
                    // Only the first manufacturer entry is used, as hex after a fixed prefix. With
                    // no entry the field is empty, never null.
                    if (array.size() > 0) {
                        byte[] bytes = (byte[]) array.valueAt(0);
                        M4.f.i(bytes);
                        manufacturer = "2e0c".concat(DataFormat.format(bytes));
                    } else {
                        manufacturer = "";
                    }

                    M4.f.i(address);
                    int rssi = data.b;
                    parseResult = new BluetoothScanResult(address, localName, rssi, manufacturer, device);
                }
            }
        }

        return parseResult;
    }

    /**
     * Tag UID as uppercase hex with two digits per byte. %02x treats a Byte as unsigned, so byte
     * 0xA1 gives "A1", never a minus sign.
     */
    public static final String tagUidHex(MifareUltralight ultralight) {
        M4.f.l(ultralight, "<this>");
        Tag tag = ultralight.getTag();
        M4.f.k(tag, "getTag(...)");
        byte[] id = tag.getId();
        M4.f.k(id, "getId(...)");
        ArrayList hexBytes = new ArrayList<>(id.length);
        int length = id.length;

        for (int i = 0; i < length; i++) {
            hexBytes.add(String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(id[i])}, 1)));
        }

        String uid = K5.n_2.K0(K5.n_2.L0(hexBytes), "", null, null, null, 62).toUpperCase(Locale.ROOT);
        M4.f.k(uid, "toUpperCase(...)");
        return uid;
    }

    /**
     * The standard 36-character UUID text shrinks to 32 characters once its four dashes are gone.
     */
    public static final String removeDashes(ServiceCharacteristic serviceCharacteristic) {
        M4.f.l(serviceCharacteristic, "<this>");
        String uuid = serviceCharacteristic.uuid.toString();
        M4.f.k(uuid, "toString(...)");
        return X5.g_2.S0(uuid, "-", "");
    }
}
