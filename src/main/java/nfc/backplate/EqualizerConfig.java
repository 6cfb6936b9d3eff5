package nfc.backplate;

import util.DataFormat;
import core.UnsignedShort;
import core.UnsignedInt;
import core.UnsignedLong;

import provider.ByteBuilder;
import util.Checks;

import java.util.ArrayList;

/**
 * Immutable set of values that encode() packs into the byte image written to the tag.
 */
public final class EqualizerConfig {

    public final byte version;
    public final int mainFuseAmp;
    public final short fuseNumber;
    public final int fuseAmp;
    public final long masterId;
    public final int productCode;
    public final int siteId;
    public final String wifiSSID;
    public final String wifiPassword;

    public EqualizerConfig(byte version, int mainFuseAmp, short fuseNumber, int fuseAmp,
                           long masterId, int productCode, int siteId,
                           String wifiSSID, String wifiPassword) {
        this.version = version;
        this.mainFuseAmp = mainFuseAmp;
        this.fuseNumber = fuseNumber;
        this.fuseAmp = fuseAmp;
        this.masterId = masterId;
        this.productCode = productCode;
        this.siteId = siteId;
        this.wifiSSID = wifiSSID;
        this.wifiPassword = wifiPassword;
    }

    /** Generates the binary config data used to flash to the tag, prefixed with its CRC-16 */
    public final ByteBuilder encode() {
        // A null SSID or password is written as an empty padded string, so missing WiFi values
        // never stop encoding. The fixed widths keep every later field at a constant offset.
        ByteBuilder wifiSSID = DataFormat.encodeTextPadded(this.wifiSSID != null ? this.wifiSSID : "", 32);
        ByteBuilder wifiPwd = DataFormat.encodeTextPadded(this.wifiPassword != null ? this.wifiPassword : "", 64);

        ByteBuilder data = new ByteBuilder();
        // Two zero bytes lead the payload, and the CRC covers them too.
        data.append(DataFormat.fromUShort((short) 0));
        data.append(DataFormat.fromUByte(version)); // Version
        data.writeByte((byte) 0);
        data.writeByte((byte) 0);
        data.writeByte((byte) 0);
        data.writeByte((byte) 0);
        data.writeByte((byte) 0);
        data.writeByte((byte) 0);
        data.writeByte((byte) 0);
        data.writeByte((byte) 0);
        data.writeByte((byte) 0);
        data.writeByte((byte) 0);
        data.writeByte((byte) 0);
        // Field order here is the on-tag layout. Reordering or resizing any field shifts every
        // offset after it.
        data.append(DataFormat.fromULong(masterId));
        data.append(DataFormat.fromUInt(productCode));
        data.append(DataFormat.fromUInt(siteId)); // Site ID
        data.append(wifiSSID);
        data.append(wifiPwd);
        data.append(DataFormat.fromUInt(mainFuseAmp));
        data.append(DataFormat.fromUInt(fuseAmp));
        data.append(DataFormat.fromUShort(fuseNumber));
        // If each helper writes its type's full width, the payload is 142 bytes. The 2-byte CRC
        // then brings the image to 144 bytes, which is 36 four-byte blocks.
        data.writeByte((byte) 0); // Pad till 4 byte alignment
        data.writeByte((byte) 0);
        data.writeByte((byte) 0);
        data.writeByte((byte) 0);
        data.writeByte((byte) 0);
        data.writeByte((byte) 0);

        // CRC-16 with polynomial 0x1021 over the payload
        short crc = 7439;
        for (Number value : (ArrayList<? extends Number>) data.bytes) {
            // The byte goes into the high half of the register. The short cast drops the sign
            // extension from byteValue.
            crc ^= (short) (value.byteValue() << 8);
            for (int bit = 0; bit < 8; bit++) {
                // This is non-zero exactly when bit 15 is set, and it is captured before the shift
                // discards that bit.
                short topBit = (short) (crc & ~0x7fff);
                // Masking and the short cast keep the register at 16 bits after the shift.
                crc = (short) ((crc & 0xffff) << 1);
                if (topBit != 0) {
                    crc ^= 0x1021;
                }
            }
        }

        ByteBuilder result = new ByteBuilder();
        // The CRC is prepended, so the tag image is the CRC followed by the payload.
        result.append(DataFormat.fromUShort((short) crc));
        result.append(data);
        return result;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EqualizerConfig)) {
            return false;
        }
        EqualizerConfig other = (EqualizerConfig) o;
        if (version != other.version) {
            return false;
        }
        if (mainFuseAmp != other.mainFuseAmp) {
            return false;
        }
        if (fuseNumber != other.fuseNumber) {
            return false;
        }
        if (fuseAmp != other.fuseAmp) {
            return false;
        }
        if (masterId != other.masterId) {
            return false;
        }
        if (productCode != other.productCode) {
            return false;
        }
        if (siteId != other.siteId) {
            return false;
        }
        if (!Checks.areEqual(wifiSSID, other.wifiSSID)) {
            return false;
        }
        if (!Checks.areEqual(wifiPassword, other.wifiPassword)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the same fields that equals compares, so equal configs hash equally. version
        // contributes as a signed byte.
        int result = (((version * 31 + mainFuseAmp) * 31 + fuseNumber) * 31 + fuseAmp) * 31;
        long masterId = this.masterId;
        // masterId is folded to 32 bits the same way Long.hashCode does it.
        int result2 = ((((int) (masterId ^ masterId >>> 32) + result) * 31 + productCode) * 31 + siteId) * 31;
        String wifiSSID = this.wifiSSID;
        int result3 = (result2 + (wifiSSID == null ? 0 : wifiSSID.hashCode())) * 31;
        String wifiPassword = this.wifiPassword;
        return result3 + (wifiPassword != null ? wifiPassword.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Numbers print as unsigned, so a fuseAmp stored as -1 shows as 4294967295.
        return "EqualizerConfig(version=" + String.valueOf(version & 0xff) + ", mainFuseAmp=" + UnsignedInt.format(mainFuseAmp)
                + ", fuseNumber=" + UnsignedShort.format(fuseNumber) + ", fuseAmp=" + UnsignedInt.format(fuseAmp)
                + ", masterId=" + UnsignedLong.format(masterId) + ", productCode=" + UnsignedInt.format(productCode)
                + ", siteId=" + UnsignedInt.format(siteId) + ", wifiSSID=" + wifiSSID + ", wifiPassword=" + wifiPassword + ")";
    }
}
