package nfc.backplate;

import errors.UnmatchedCaseException;
import util.Checks;

import java.util.ArrayList;
import java.util.List;

/**
 * toBytes switches on ordinal(), so reordering or inserting constants changes the bytes every
 * command sends.
 */
public enum Command {
    GetVersion,
    CheckPasswordProtection,
    ReadVersion,
    ReadMasterId,
    ReadFuseConfig,
    ReadInstallerPhone,
    ReadOwnerPhone,
    ReadStreetName,
    ReadStreetNumber,
    ReadPostCode,
    ReadArea,
    ReadCountry,
    ReadOwnerName,
    ReadInstallerName,
    ReadOverflowBackup,
    ReadWifiSSID,
    ReadWifiPassword,
    ReadSiteId,
    ReadFuseConfigNew,
    ReadControlC;

    public final List<Byte> toBytes() {
        List<Byte> result = new ArrayList<Byte>();
        int decimal;
        int blockNo = ordinal();
        switch (blockNo) {
            // 0x60 is the Ultralight GET_VERSION command, sent as a single byte.
            case 0:
                decimal = 0x60;
                break;

            case 1:
                // 0x30 is READ, followed by page 0xE3.
                result.add((byte) 0x30);
                decimal = 0xE3;
                break;

            case 2:
                // 0x3A is FAST_READ with inclusive start and end pages. For example, 0x1D to 0x1E
                // reads 2 pages, which is 8 bytes.
                return Checks.listOf(new Byte[]{(byte) 0x3A, (byte) 0x1D, (byte) 0x1E});
            case 3:
                return Checks.listOf(new Byte[]{(byte) 0x3A, (byte) 0x1E, (byte) 0x20});
            case 4:
                return Checks.listOf(new Byte[]{(byte) 0x3A, (byte) 0x20, (byte) 0x21});
            case 5:
                return Checks.listOf(new Byte[]{(byte) 0x3A, (byte) 0x21, (byte) 0x24});
            case 6:
                return Checks.listOf(new Byte[]{(byte) 0x3A, (byte) 0x24, (byte) 0x27});
            case 7:
                return Checks.listOf(new Byte[]{(byte) 0x3A, (byte) 0x29, (byte) 0x36});
            case 8:
                return Checks.listOf(new Byte[]{(byte) 0x3A, (byte) 0x36, (byte) 0x39});
            case 9:
                return Checks.listOf(new Byte[]{(byte) 0x3A, (byte) 0x39, (byte) 0x3B});
            case 10:
                return Checks.listOf(new Byte[]{(byte) 0x3A, (byte) 0x3B, (byte) 0x40});
            case 11:
                return Checks.listOf(new Byte[]{(byte) 0x3A, (byte) 0x40, (byte) 0x45});
            case 12:
                return Checks.listOf(new Byte[]{(byte) 0x3A, (byte) 0x45, (byte) 0x4D});
            case 13:
                return Checks.listOf(new Byte[]{(byte) 0x3A, (byte) 0x4D, (byte) 0x55});
            case 14:
                return Checks.listOf(new Byte[]{(byte) 0x3A, (byte) 0x55, (byte) 0x7D});
            case 15:
                return Checks.listOf(new Byte[]{(byte) 0x3A, (byte) 0x7D, (byte) 0x85});
            case 16:
                return Checks.listOf(new Byte[]{(byte) 0x3A, (byte) 0x85, (byte) 0x95});
            case 17:
                return Checks.listOf(new Byte[]{(byte) 0x3A, (byte) 0x95, (byte) 0x97});
            case 18:
                return Checks.listOf(new Byte[]{(byte) 0x3A, (byte) 0x97, (byte) 0x99});
            case 19:
                return Checks.listOf(new Byte[]{(byte) 0x3A, (byte) 0x9B, (byte) 0x9C});
            default:
                throw new UnmatchedCaseException(0);
        }
        // Only GetVersion and CheckPasswordProtection reach this point.
        result.add((byte) decimal);
        return result;
    }
}
