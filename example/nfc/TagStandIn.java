package nfc;

import android.nfc.Tag;
import android.nfc.tech.MifareUltralight;
import android.os.Bundle;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBasicTagTechnology;

/**
 * Stands in for the tag device: an NTAG-style MIFARE Ultralight of 231 four-byte pages (AUTH0 in
 * page 227, ACCESS 228, PWD 229, PACK 230), reached through MifareUltralight.transceive. Memory is
 * kept per uid for the whole run; authentication lasts for one MifareUltralight object. A refused
 * command answers with the one-byte NAK 0x00.
 */
@Implements(MifareUltralight.class)
public class TagStandIn extends ShadowBasicTagTechnology {
    private static final int PAGES = 231;
    private static final Map<String, byte[]> MEMORY = new HashMap<>();
    private static final byte[] NAK = {0};

    @RealObject
    private MifareUltralight realObject;
    private boolean authenticated;

    /** A tag with this uid, as the NFC service hands it to a reader callback. */
    public static Tag tag(String uidHex) {
        Bundle nfcA = new Bundle();
        nfcA.putShort("sak", (short) 0);
        nfcA.putByteArray("atqa", new byte[]{0x44, 0});
        return Tag.createMockTag(uid(uidHex), new int[]{1, 9}, new Bundle[]{nfcA, new Bundle()}, 0L);
    }

    /** The tag's memory, blank on first use: AUTH0 0xFF (nothing protected), PWD FFFFFFFF. */
    public static byte[] memory(String uidHex) {
        return MEMORY.computeIfAbsent(uidHex.toUpperCase(), key -> {
            byte[] pages = new byte[PAGES * 4];
            System.arraycopy(new byte[]{4, 0, 0, (byte) 0xFF, 0, 5, 0, 0, -1, -1, -1, -1}, 0, pages, 227 * 4, 12);
            return pages;
        });
    }

    private static byte[] uid(String hex) {
        byte[] id = new byte[hex.length() / 2];
        for (int i = 0; i < id.length; i++) {
            id[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return id;
    }

    @Implementation
    protected byte[] transceive(byte[] data) {
        StringBuilder uidHex = new StringBuilder();
        for (byte b : realObject.getTag().getId()) {
            uidHex.append(String.format("%02X", b));
        }
        byte[] memory = memory(uidHex.toString());
        int command = data[0] & 255;
        if (command == 0x60) {
            return new byte[]{0, 4, 4, 2, 1, 0, 0x13, 3};
        }
        if (command == 0x1B) {
            authenticated = Arrays.equals(Arrays.copyOfRange(data, 1, 5), Arrays.copyOfRange(memory, 229 * 4, 230 * 4));
            return authenticated ? Arrays.copyOfRange(memory, 230 * 4, 230 * 4 + 2) : NAK;
        }
        if (command != 0x30 && command != 0x3A && command != 0xA2) {
            return NAK;
        }
        int start = data[1] & 255;
        int end = command == 0x3A ? data[2] & 255 : command == 0x30 ? start + 3 : start;
        if (start >= PAGES || end < start || (command == 0x3A && end >= PAGES) || refused(memory, end, command == 0xA2)) {
            return NAK;
        }
        if (command == 0xA2) {
            System.arraycopy(data, 2, memory, start * 4, 4);
            return new byte[]{0x0A};
        }
        byte[] out = new byte[(end - start + 1) * 4];
        for (int i = 0; i < out.length; i++) {
            int at = (start * 4 + i) % (PAGES * 4);
            // PWD and PACK read back as zeros.
            out[i] = at >= 229 * 4 ? 0 : memory[at];
        }
        return out;
    }

    /** Pages from AUTH0 on refuse writes, and reads too when ACCESS.PROT is set, until PWD_AUTH. */
    private boolean refused(byte[] memory, int lastPage, boolean write) {
        return !authenticated && lastPage >= (memory[227 * 4 + 3] & 255) && (write || (memory[228 * 4] & 0x80) != 0);
    }
}
