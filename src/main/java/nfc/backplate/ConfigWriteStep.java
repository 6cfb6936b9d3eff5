/*
 * Continuation for BackplateNfcReader's write path: stepIndex chooses which step runs when the
 * previous tag command reports a Boolean. Step 3 gets the password-protection check result. TRUE
 * leads to auth with step 0, and FALSE first writes a web address record at page 4 and then,
 * through a ProtectionSetter, reaches step 2. Step 2 authenticates and continues at step 1, and
 * step 0 sends ReadSiteId with a handler holding step 1. Step 1 starts the config write. The
 * reader, tag, config and payload are passed unchanged from step to step.
 */
package nfc.backplate;

import android.nfc.tech.MifareUltralight;

import callbacks.CommandResultHandler;
import core.Done;
import functions.ResultCallback;
import lambdas.LambdaBase;
import provider.ByteBuilder;
import results.WriteResultHandler;
import util.Checks;

public final class ConfigWriteStep extends LambdaBase implements ResultCallback {
    /**
     * Values 0 to 2 select those steps. Any other value, 3 as created by the reader, runs the
     * default branch.
     */
    public final int stepIndex;
    public final BackplateNfcReader reader;
    public final MifareUltralight tag;
    public final BackplateConfig config;
    public final ByteBuilder payload;

    public ConfigWriteStep(BackplateNfcReader reader, MifareUltralight tag, BackplateConfig config, ByteBuilder payload, int stepIndex) {
        super(1);
        this.stepIndex = stepIndex;
        this.reader = reader;
        this.tag = tag;
        this.config = config;
        this.payload = payload;
    }

    /**
     * A false result in steps 0 to 2 does nothing, which leaves the chain stopped. In the default
     * branch, false is the path that writes.
     */
    public final void runStep(boolean ok) {
        switch (stepIndex) {
            case 0:
                if (ok) {
                    ConfigWriteStep siteKeyStep = new ConfigWriteStep(this.reader, this.config, this.payload, this.tag);
                    reader.log("Checking for site key");
                    reader.sendCommand(Command.ReadSiteId, this.tag, new CommandResultHandler(this.reader, siteKeyStep, this.tag, 3));
                }
                break;

            case 1:
                if (ok) {
                    BackplateNfcReader.startWrite(this.reader, this.config, this.payload, this.tag);
                }
                break;

            case 2:
                if (ok) {
                    this.reader.authenticatePwd(this.tag, new ConfigWriteStep(this.reader, this.config, this.payload, this.tag));
                }
                break;

            default:
                // A true check result goes straight to auth. False takes the path that writes the
                // web address first.
                if (ok) {
                    reader.authenticatePwd(tag, new ConfigWriteStep(reader, tag, config, payload, 0));
                } else {
                    // The ProtectionSetter runs after the web address write and leads to step 2.
                    ProtectionSetter continuation = new ProtectionSetter(reader, tag, new ConfigWriteStep(reader, tag, config, payload, 2), 1);
                    reader.log("Writing Web Address...");
                    // NDEF TLV holding a single URI record
                    reader.writeBlocks(new ByteBuilder(Checks.listOf(new Byte[]{(byte) 3, (byte) 13, (byte) -47, (byte) 1, (byte) 9, (byte) 85, (byte) 1, (byte) 101, (byte) 97, (byte) 115, (byte) 101, (byte) 101, (byte) 46, (byte) 110, (byte) 111, (byte) -2})), tag, 4, new WriteResultHandler(3, continuation));
                }
                break;
        }
    }

    /**
     * Every branch does the same thing. value must be a non-null Boolean, or the cast or unboxing
     * throws.
     */
    @Override
    public final Object onResult(Object value) {
        Object done = Done.INSTANCE;
        switch (stepIndex) {
            case 0:
                runStep((Boolean) value);
                break;

            case 1:
                runStep((Boolean) value);
                break;

            case 2:
                runStep((Boolean) value);
                break;

            default:
                runStep((Boolean) value);
                break;
        }
        return done;
    }

    /**
     * Always builds a step 1 instance. The argument order differs from the main constructor, with
     * tag last.
     */
    public ConfigWriteStep(BackplateNfcReader reader, BackplateConfig config, ByteBuilder payload, MifareUltralight tag) {
        super(1);
        this.stepIndex = 1;
        this.reader = reader;
        this.config = config;
        this.payload = payload;
        this.tag = tag;
    }
}
