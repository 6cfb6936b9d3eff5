package writer;

import android.nfc.tech.MifareUltralight;

import java.nio.ByteBuffer;
import java.util.List;

import collections.ListUtils;
import nfc.backplate.BackplateConfig;
import nfc.backplate.BackplateConfigFieldData;
import nfc.backplate.BackplateNfcReader;
import nfc.backplate.Command;
import nfc.backplate.ConfigStep;
import nfc.backplate.DeviceHelpers;
import nfc.backplate.FieldWriteContinuation;
import nfc.backplate.ScanResultParser;
import provider.ByteBuilder;

/**
 * Steps through the field reads of a backplate tag and, when none is left, decodes them into a
 * BackplateConfig and ends the session with a ConfigStep.
 */
public final class FieldWriter {
    private FieldWriter() {
    }

    /**
     * Sends the first command of steps; its reply goes to a FieldWriteContinuation that comes back
     * here with the rest.
     */
    public static void writeNext(List steps, BackplateNfcReader reader, MifareUltralight tag, BackplateConfigFieldData fieldData) {
        Command command = (Command) ListUtils.firstOrNull(steps);
        if (command != null) {
            reader.sendCommand(command, tag, new FieldWriteContinuation(reader, command, fieldData, steps.subList(1, steps.size()), tag));
            return;
        }
        BackplateConfig config = decode(fieldData);
        config.tagId = ScanResultParser.tagUidHex(tag);
        reader.dispatchResult(new ConfigStep(config));
    }

    /**
     * Reads the fields back from the layout BackplateConfig.toBytes writes from page 29. Each read
     * starts at its field. Phones and names also sit whole, zero-ended, in the backup block, and
     * the longer text wins; the fuses take the larger of the byte and the 16-bit value.
     */
    private static BackplateConfig decode(BackplateConfigFieldData data) {
        T5.o_2 offset = new T5.o_2();
        String installerPhone = DeviceHelpers.trimLeadingBytes(data, offset).toText(null);
        String ownerPhone = DeviceHelpers.trimLeadingBytes(data, offset).toText(null);
        String installerName = DeviceHelpers.trimLeadingBytes(data, offset).toText(null);
        String ownerName = DeviceHelpers.trimLeadingBytes(data, offset).toText(null);
        ByteBuilder fuses = BackplateConfigFieldData.slice(data.fuseConfig, 4, 0);
        ByteBuffer fuses16 = BackplateConfigFieldData.slice(data.fuseConfigNew, 8, 0).toByteBuffer();
        return new BackplateConfig(
                BackplateConfigFieldData.slice(data.version, 4, 0).toByteBuffer().getInt(0),
                BackplateConfigFieldData.slice(data.masterId, 8, 0).toByteBuffer().getLong(0),
                fuse(fuses, 0, fuses16, 0),
                fuse(fuses, 1, fuses16, 4),
                fuse(fuses, 2, fuses16, 6),
                fuse(fuses, 3, fuses16, 2),
                ScanResultParser.parseSerial(BackplateConfigFieldData.slice(data.siteId, 8, 0).toByteBuffer().getLong(0)),
                DeviceHelpers.longerString(text(data.installerPhone, 12), installerPhone),
                DeviceHelpers.longerString(text(data.ownerPhone, 12), ownerPhone),
                text(data.streetName, 52),
                text(data.streetNumber, 12),
                text(data.postCode, 8),
                text(data.area, 20),
                text(data.country, 20),
                DeviceHelpers.longerString(text(data.ownerName, 32), ownerName),
                DeviceHelpers.longerString(text(data.installerName, 32), installerName),
                text(data.wifiSSID, 32),
                text(data.wifiPassword, 64),
                null);
    }

    private static String text(ByteBuilder field, int length) {
        return BackplateConfigFieldData.slice(field, length, 0).toText(null);
    }

    private static short fuse(ByteBuilder fuses, int index, ByteBuffer fuses16, int position) {
        return DeviceHelpers.minUnsignedShort((short) (fuses.bytes.get(index) & 255), fuses16.getShort(position));
    }
}
