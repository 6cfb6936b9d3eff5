package nfc.backplate;

import util.DataFormat;

import android.nfc.tech.MifareUltralight;

import java.util.List;

import functions.ResultCallback;
import collections.ListUtils;
import core.Done;
import results.WriteResultHandler;
import lambdas.LambdaBase;
import provider.ByteBuilder;
import util.Checks;

/**
 * One step of the protection chain. kind 1 writes the password at 230, and kind 2 handles that
 * write and sends the payload to 229. kind 0 writes the level at 228, and kind 3 handles that
 * write and finishes. The two constructors differ only in argument order.
 */
public final class ProtectionSetter extends LambdaBase implements ResultCallback
{
  public final int kind;

  public final ResultCallback next;

  public final BackplateNfcReader reader;

  public final MifareUltralight ultralight;

  public ProtectionSetter(ResultCallback next, BackplateNfcReader reader, MifareUltralight ultralight, int kind) {
    super(1);
    this.kind = kind;
    this.next = next;
    this.reader = reader;
    this.ultralight = ultralight;
  }

  public ProtectionSetter(BackplateNfcReader reader, MifareUltralight ultralight, ResultCallback next, int kind) {
    super(1);
    this.kind = kind;
    this.reader = reader;
    this.ultralight = ultralight;
    this.next = next;
  }

  @Override
  public final Object onResult(Object obj) {
    Done done = Done.INSTANCE;
    switch (kind) {
    case 0:
        setProtection(((Boolean) obj).booleanValue());
        return done;
    case 1:
        setProtection(((Boolean) obj).booleanValue());
        return done;
    case 2:
        onResult((WriteResult) obj);
        return done;
    default:
        onResult((WriteResult) obj);
        return done;
    }
  }

  public final void onResult(WriteResult result) {
    BackplateNfcReader nfcReader = reader;
    MifareUltralight tag = ultralight;
    ResultCallback callback = next;
    switch (kind) {
    case 2: {
        Checks.requireParam(result, "result");
        int ordinal = result.ordinal();
        // Only ordinal 2 continues. Ordinals 0, 1 and 3 send FALSE to next; any other ordinal
        // stops without calling next.
        if (ordinal != 0 && ordinal != 1) {
            if (ordinal == 2) {
                ByteBuilder payload = DataFormat.parseCommand(nfcReader.nfcPayload);
                if (payload == null) {
                    // A payload that does not parse falls back to a four-byte block, so the write
                    // at 229 still happens.
                    payload = new ByteBuilder(4, 1);
                }
                nfcReader.writeBlocks(new ByteBuilder(ListUtils.copyOf(payload.bytes)), tag, 229, new WriteResultHandler(1, callback));
                return;
            }
            if (ordinal != 3) {
                return;
            }
        }
        callback.onResult(Boolean.FALSE);
        return;
    }
    default: {
        Checks.requireParam(result, "result");
        int ordinal = result.ordinal();
        if (ordinal != 0 && ordinal != 1) {
            if (ordinal == 2) {
                BackplateNfcReader.writeBlankConfig(tag, callback, nfcReader);
                return;
            }
            if (ordinal != 3) {
                return;
            }
        }
        callback.onResult(Boolean.FALSE);
        return;
    }
    }
  }

  public final void setProtection(boolean proceed) {
    List list;
    Byte zero = (byte) 0;
    FixedStep fixedStep = FixedStep.fail;
    MifareUltralight tag = ultralight;
    ResultCallback callback = next;
    BackplateNfcReader nfcReader = reader;
    switch (kind) {
    case 0:
        if (!proceed) {
            nfcReader.dispatchResult(fixedStep);
            return;
        }
        PasswordCheckContinuation check = new PasswordCheckContinuation(nfcReader, callback, 1);
        nfcReader.log("Setting protection level...");
        // 0x80 is non-zero, so the write below always runs; writeBlankConfig is called directly
        // only if the level becomes 0.
        byte level = (byte) ((byte) 0 | (byte) 128);
        // Unsigned check that the level byte is non-zero
        if (Integer.compare((level & 255) ^ Integer.MIN_VALUE, Integer.MIN_VALUE) > 0) {
            Byte[] levelBytes = {Byte.valueOf(level), zero, zero, zero};
            list = Checks.listOf(levelBytes);
            nfcReader.writeBlocks(new ByteBuilder(list), tag, 228, new ProtectionSetter(check, nfcReader, tag, 3));
            return;
        }
        BackplateNfcReader.writeBlankConfig(tag, check, nfcReader);
        return;

    default:
        if (!proceed) {
            nfcReader.dispatchResult(fixedStep);
            return;
        }
        // passwordStep runs once the payload is written and then sets the level, so the order is
        // password, payload, level.
        ProtectionSetter passwordStep = new ProtectionSetter(nfcReader, tag, callback, 0);
        nfcReader.log("Setting password...");
        // Tag password bytes (placeholder values)
        Byte[] passwordBytes = {(byte) 0x00, (byte) 0x00, zero, zero};
        list = Checks.listOf(passwordBytes);
        nfcReader.writeBlocks(new ByteBuilder(list), tag, 230, new ProtectionSetter(passwordStep, nfcReader, tag, 2));
        return;
    }
  }
}
