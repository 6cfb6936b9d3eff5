package callbacks;

import android.nfc.tech.MifareUltralight;

import core.Done;
import functions.ResultCallback;
import lambdas.LambdaBase;
import nfc.backplate.EqualizerNfcReader;
import nfc.backplate.ProtectionSettled;
import nfc.backplate.WriteResult;
import provider.ByteBuilder;

/**
 * Steps of the equalizer write. kind 5 takes one candidate's auth outcome: success goes on to
 * next, anything else tries the next candidate. kind 6 writes the encoded image once authenticated
 * and finishes with ready when every block is written, failed otherwise.
 */
public final class TagStepCallback extends LambdaBase implements ResultCallback {
    public final int kind;
    public final ResultCallback next;
    public final EqualizerNfcReader reader;
    public final MifareUltralight tag;
    public final ByteBuilder flash;

    public TagStepCallback(ResultCallback next, EqualizerNfcReader reader, MifareUltralight tag, int kind) {
        super(1);
        this.kind = kind;
        this.next = next;
        this.reader = reader;
        this.tag = tag;
        this.flash = null;
    }

    public TagStepCallback(EqualizerNfcReader reader, ByteBuilder flash, MifareUltralight tag, int kind) {
        super(1);
        this.kind = kind;
        this.next = null;
        this.reader = reader;
        this.tag = tag;
        this.flash = flash;
    }

    @Override
    public final Object onResult(Object value) {
        if (kind == 5) {
            if ((Boolean) value) {
                next.onResult(Boolean.TRUE);
            } else {
                reader.commands.remove(0);
                reader.authenticate(tag, next);
            }
        } else if (value instanceof WriteResult) {
            reader.finish(value == WriteResult.Success ? ProtectionSettled.ready : ProtectionSettled.failed);
        } else if ((Boolean) value) {
            reader.progress.total = flash.bytes.size();
            reader.progress.transmitted = 0;
            // The image goes to the first user page, 4.
            reader.writeBlocks(flash, tag, 4, this);
        }
        return Done.INSTANCE;
    }
}
