package steps;

import android.nfc.tech.MifareUltralight;

import java.util.ArrayList;
import java.util.Arrays;

import core.Done;
import functions.ResultCallback;
import lambdas.LambdaBase;
import nfc.backplate.BackplateConfig;
import nfc.backplate.BackplateConfigFieldData;
import nfc.backplate.BackplateNfcReader;
import nfc.backplate.Command;
import nfc.backplate.FixedStep;
import nfc.backplate.WriteConfigStep;
import nfc.backplate.WriteResult;
import writer.FieldWriter;

/**
 * kind 2 follows the PWD auth of a read and reads every field, ReadVersion to ReadControlC; kind 3
 * takes the WriteResult of the config write and ends the session with WriteConfigStep or a FixedStep.
 */
public final class ReaderContinuation extends LambdaBase implements ResultCallback {
    public final int kind;
    public final BackplateNfcReader reader;
    public final MifareUltralight tag;
    public final BackplateConfig config;

    public ReaderContinuation(BackplateNfcReader reader, MifareUltralight tag, int kind) {
        super(1);
        this.kind = kind;
        this.reader = reader;
        this.tag = tag;
        this.config = null;
    }

    public ReaderContinuation(BackplateNfcReader reader, BackplateConfig config, int kind) {
        super(1);
        this.kind = kind;
        this.reader = reader;
        this.tag = null;
        this.config = config;
    }

    @Override
    public final Object onResult(Object value) {
        if (kind == 2) {
            // A failed auth has already ended the session.
            if ((Boolean) value) {
                Command[] commands = Command.values();
                ArrayList steps = new ArrayList(Arrays.asList(commands).subList(Command.ReadVersion.ordinal(), commands.length));
                FieldWriter.writeNext(steps, reader, tag, new BackplateConfigFieldData());
            }
        } else if (value == WriteResult.Success) {
            reader.dispatchResult(new WriteConfigStep(config));
        } else {
            // A lost tag only logs and keeps the session armed for the next tag.
            reader.dispatchResult(value == WriteResult.LostConnection ? FixedStep.finish : FixedStep.fail);
        }
        return Done.INSTANCE;
    }
}
