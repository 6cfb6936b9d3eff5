/*
 * Drives one NFC session against a MIFARE Ultralight backplate tag, either reading its identity or
 * writing a config to it. start or configure arms the reader and registers it with the activity's
 * NFC delegate. onTagDiscovered then connects and runs a chain of transceive calls, each handing
 * its outcome to a continuation object that starts the next step. Paths end by passing a Step to
 * dispatchResult, and finishSession delivers the first such Step to the caller on the UI thread,
 * then detaches the reader. The public fields are shared session state: start resets them and the
 * continuation classes read them.
 */
package nfc.backplate;

import util.DataFormat;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.MifareUltralight;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import collections.ByteArrays;
import collections.ListUtils;
import core.UnsignedLong;
import errors.UnmatchedCaseException;
import functions.ResultCallback;
import nfcutil.NfcUtils;
import no.easee.apps.easee.users.MainActivity;
import provider.ByteBuilder;
import results.WriteResultHandler;
import util.Checks;
import channels.ProgressSink;
import steps.ReaderContinuation;
import tasks.ResultDispatcher;
import text.RadixCheck;

public final class BackplateNfcReader implements NfcAdapter.ReaderCallback {
    /**
     * When false, log drops every message.
     */
    public boolean verbose;
    public BackplateConfig config;
    /**
     * start sets this to ReadConfig and configure sets it to WriteConfig. Its ordinal chooses the
     * branch in onTagDiscovered, authenticatePwd and sendReadResult.
     */
    public NfcMode mode;
    public ResultCallback callback;
    public Activity activity;
    /**
     * True from start until finishSession first runs, so only one result reaches the caller per
     * session.
     */
    public boolean resultPending;
    public BackplateConfigureArguments arguments;
    public BackplateProgress progress;
    public ProgressSink session;
    /**
     * Text taken from args.nfcp, or empty when absent. authenticatePwd parses its command bytes
     * from it.
     */
    public String nfcPayload;

    /**
     * Only the listed steps end the session. finish only logs, so a lost tag during sendCommand
     * leaves resultPending set. Any other Step is ignored.
     */
    public final void dispatchResult(Step res) {
        if (res instanceof ConfigStep || Checks.areEqual(res, FixedStep.begin) || Checks.areEqual(res, FixedStep.verify) || Checks.areEqual(res, FixedStep.skip) || (res instanceof ReadConfigStep) || (res instanceof WriteConfigStep) || Checks.areEqual(res, FixedStep.fail)) {
            BackplateNfcReader.finishSession(this, res);
        } else if (Checks.areEqual(res, FixedStep.finish)) {
            log("Lost connection, try again");
        }
    }

    public final boolean isNfcAvailable(Activity call) {
        return NfcUtils.isNfcAvailable(call);
    }

    public final void log(String log) {
        if (this.verbose) {
            Log.d("ChargerBackplate", log);
        }
    }

    /**
     * Returns early when total is 0, which avoids dividing by zero. With transmitted 8 and total
     * 20, percentage is 0.4 and percent is 40.0, and both go to a ProgressReporter posted on the
     * UI thread.
     */
    public final void updateProgress() {
        BackplateProgress backplateProgress = this.progress;
        if (backplateProgress.total == 0) {
            return;
        }
        double percentage = ((double) backplateProgress.transmitted) / ((double) backplateProgress.total);
        double percent = 100 * percentage;
        StringBuilder sb = new StringBuilder("Progress is ");
        sb.append(percent);
        sb.append("% - ");
        sb.append(backplateProgress.transmitted);
        sb.append('/');
        sb.append(backplateProgress.total);
        sb.append(" - ");
        sb.append(percentage);
        log(sb.toString());
        Activity activity = this.activity;
        // activity is null once finishSession has run, so no progress is posted after the session
        // ends.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new ProgressReporter(this, percentage, percent, 0));
    }

    /**
     * Resets progress to the payload size before the first page is written, so progress is
     * reported from 0.
     */
    public static final void startWrite(BackplateNfcReader reader, BackplateConfig config, ByteBuilder payload, MifareUltralight tag) {
        reader.log("Generated config data of " + payload.bytes.size() + " bytes");
        reader.log("Data:");
        reader.log(payload.toStringValue());
        int size = payload.bytes.size();

        BackplateProgress backplateProgress = reader.progress;
        backplateProgress.total = size;
        backplateProgress.transmitted = 0;
        reader.updateProgress();
        // Full and Wipe start at page 29 and Wifi starts at page 125. An ordinal outside these
        // three throws UnmatchedCaseException.
        int startIndex = 29;
        int ordinal = reader.arguments.type.ordinal();
        if (ordinal != 0 && ordinal != 1) {
            if (ordinal != 2) {
                throw new UnmatchedCaseException(0);
            }
            startIndex = 125;
        }
        reader.writeBlocks(payload, tag, startIndex, new ReaderContinuation(reader, config, 3));
    }

    /**
     * Writes data four bytes per page with one transceive per page, then recurses with startPage +
     * 1 for the rest. Only the deepest call reports to completion. A chunk shorter than four bytes
     * is padded with zero bytes, so a 2-byte tail goes out as those 2 bytes plus two zeros.
     */
    public final void writeBlocks(final ByteBuilder data, final MifareUltralight tag, final int startPage, final ResultCallback completion) {
        ByteBuilder chunk = new ByteBuilder(data.bytes.subList(0, Math.min(4, data.bytes.size())));
        ArrayList arrayList = chunk.bytes;
        if (arrayList.size() < 4) {
            int size = 4 - arrayList.size();
            new ArrayList<>();
            ArrayList padding = ByteArrays.toArrayList(new byte[size]);
            ArrayList padded = new ArrayList();
            padded.addAll(arrayList);
            padded.addAll(padding);
            chunk = new ByteBuilder(padded);
        }
        // Only the low 8 bits of the page go into the command, so page 256 would be sent as 0.
        int startPageByte = startPage & 255;
        // The command is these two header bytes followed by the four data bytes.
        List header = Checks.listOf(new Byte[]{(byte) -94, (byte) startPageByte});
        ArrayList headerCopy = new ArrayList();
        headerCopy.addAll(header);
        ArrayList joined = new ArrayList();
        joined.addAll(headerCopy);
        joined.addAll(chunk.bytes);
        ArrayList command = new ArrayList();
        command.addAll(joined);
        StringBuilder sb = new StringBuilder("Write block ");
        sb.append(DataFormat.format(ListUtils.toByteArray(command)));
        log(sb.toString());
        try {
            byte[] response = tag.transceive(ListUtils.toByteArray(command));
            // Only a first response byte of 10 counts as success. Any other value ends the chain
            // with InvalidResponse.
            if (response[0] == 10) {
                // With 10 bytes, remaining is 6, so transmitted rises by 4 and the next page is
                // written. A call holding 4 or fewer bytes gets remaining of 0 or less and reports
                // Success without adding its chunk to transmitted.
                int remaining = data.bytes.size() - 4;
                if (remaining > 0) {
                    BackplateProgress backplateProgress = this.progress;
                    backplateProgress.transmitted = backplateProgress.transmitted + 4;
                    updateProgress();
                    StringBuilder sb2 = new StringBuilder("Writing next batch ");
                    sb2.append(remaining);
                    log(sb2.toString());
                    writeBlocks(data.prefix(remaining), tag, startPage + 1, completion);
                } else {
                    log("Completed successfully");
                    completion.onResult(WriteResult.Success);
                }
            } else {
                log("Write config error, no success code - " + DataFormat.format(response));
                completion.onResult(WriteResult.InvalidResponse);
            }
        } catch (TagLostException unused) {
            log("Connection to tag lost");
            completion.onResult(WriteResult.LostConnection);
        } catch (Exception e) {
            log("Write config error - " + e);
            completion.onResult(WriteResult.Failure);
        }
    }

    /**
     * Sends a password-auth command built from nfcPayload and reports through completion. It
     * passes TRUE when the chain should go on and FALSE after a terminal Step has been dispatched.
     */
    public final void authenticatePwd(MifareUltralight tag, ResultCallback completion) {
        Step result;
        log("Sending PWD Auth command");
        try {
            ByteBuilder password = DataFormat.parseCommand(this.nfcPayload);
            // An nfcPayload that does not parse falls back to a fresh ByteBuilder(4, 1), to which
            // the byte 27 is then added.
            if (password == null) {
                password = new ByteBuilder(4, 1);
            }
            password.writeByte((byte) 27);
            List commandBytes = ListUtils.toList(password.bytes);
            ArrayList arrayList = new ArrayList();
            arrayList.addAll(commandBytes);
            byte[] response = tag.transceive(ListUtils.toByteArray(arrayList));
            Checks.requireNotNull(response);
            log("Received Pwd Auth response ".concat(DataFormat.format(response)));
            byte status = response[0];
            // Status 0 maps to Blank, status -2 with a second byte of -54 maps to Success, and
            // anything else maps to Unknown. A one-byte reply of -2 throws on response[1] and ends
            // in the generic catch.
            PwdAuthResult res = status == 0 ? PwdAuthResult.Blank : status == -2 && response[1] == -54 ? PwdAuthResult.Success : PwdAuthResult.Unknown;
            int resultOrdinal = res.ordinal();
            // Blank and Success both continue the chain with TRUE. Unknown falls through to
            // sendReadResult.
            if (resultOrdinal != 0) {
                if (resultOrdinal == 1) {
                    log("PWD Auth finished successfully (blank)");
                    completion.onResult(Boolean.TRUE);
                    return;
                }
                if (resultOrdinal == 2) {
                    log("PWD Auth finished successfully (success)");
                    completion.onResult(Boolean.TRUE);
                    return;
                }
                if (resultOrdinal != 3) {
                    return;
                }
                log("PWD Auth failed with unknown status");
            } else {
                log("PWD Auth failed with failure");
            }
            sendReadResult(tag, completion, this);
            return;
        } catch (TagLostException e) {
            // In WriteConfig (ordinal 0) a lost tag is treated as authenticated and the chain
            // continues with TRUE. In ReadConfig the tag id is reported in an otherwise empty
            // config.
            int modeOrdinal = this.mode.ordinal();
            if (modeOrdinal == 0) {
                log("Connection to tag lost - ignoring - " + e.getMessage());
                completion.onResult(Boolean.TRUE);
                return;
            }
            if (modeOrdinal != 1) {
                return;
            }
            String tagId = ScanResultParser.tagUidHex(tag);
            BackplateConfig config = new BackplateConfig(0, 0L, (short) 0, (short) 0, (short) 0, (short) 0, null, null, null, null, null, null,
                    null, null, null, null, null, null, null);
            config.tagId = tagId;
            result = new ConfigStep(config);
        } catch (Exception e) {
            // Any other failure ends the session with begin and stops the chain with FALSE.
            log("Failed to Pwd Auth - " + e);
            result = FixedStep.begin;
        }
        dispatchResult(result);
        completion.onResult(Boolean.FALSE);
    }

    /**
     * Calls cmd.toBytes() twice, once for the log and once for the transceive, and wraps the reply
     * in a DataResult. A lost tag dispatches finish, which only logs, and never calls completion,
     * so the chain stops there. Other errors reach completion as an ExceptionResult.
     */
    public final void sendCommand(Command cmd, MifareUltralight tag, final ResultCallback completion) {
        try {
            StringBuilder sb = new StringBuilder("Sending command code ");
            List commandBytes = cmd.toBytes();
            ArrayList arrayList = new ArrayList();
            arrayList.addAll(commandBytes);
            sb.append(DataFormat.format(ListUtils.toByteArray(arrayList)));
            log(sb.toString());
            byte[] response = tag.transceive(ListUtils.toByteArray(cmd.toBytes()));
            Checks.requireNotNull(response);
            ByteBuilder builderFromPrimitives = new ByteBuilder(ByteArrays.asList(response));
            log("Received code ".concat(DataFormat.format(response)));
            completion.onResult(new DataResult(builderFromPrimitives));
        } catch (TagLostException e) {
            log("Connection to tag lost - " + e.getMessage());
            dispatchResult(FixedStep.finish);
        } catch (Exception e) {
            log("Failed to send command - " + e);
            completion.onResult(new ExceptionResult(e));
        }
    }

    /**
     * Runs the whole read or write chain for one tag synchronously. A null tag, or a tag without
     * Ultralight support, ends the session with begin.
     */
    @Override
    public final void onTagDiscovered(Tag tag) {
        MifareUltralight mifareUltralight = null;
        try {
            FixedStep fixedStep = FixedStep.begin;
            if (tag == null) {
                log("Tag not found");
                dispatchResult(fixedStep);
                return;
            }
            mifareUltralight = MifareUltralight.get(tag);
            if (mifareUltralight == null) {
                log("Tag found " + tag + ", but it wasnt a mifare ultralight tag");
                dispatchResult(fixedStep);
                return;
            }

            log("Mifare tag found " + mifareUltralight);
            mifareUltralight.connect();
            // ReadConfig (ordinal 1) hands off to authenticatePwd and returns. WriteConfig
            // (ordinal 0) continues below.
            int modeOrdinal = this.mode.ordinal();
            if (modeOrdinal != 0) {
                if (modeOrdinal == 1) {
                    authenticatePwd(mifareUltralight, new ReaderContinuation(this, mifareUltralight, 2));
                }
                return;
            }
            String tagId = ScanResultParser.tagUidHex(mifareUltralight);
            BackplateConfig config2 = this.config;
            if (config2 == null) {
                dispatchResult(FixedStep.verify);
                return;
            }
            String targetTagId = this.arguments.targetTagId;
            // When a target tag is named and this tag differs from it, nothing is written. The
            // session ends with a ReadConfigStep carrying only this tag's id.
            if (targetTagId != null && !Checks.areEqual(targetTagId, tagId)) {
                BackplateConfig config3 = new BackplateConfig(0, 0L, (short) 0, (short) 0, (short) 0, (short) 0, null, null, null, null,
                        null, null, null, null, null, null, null, null, null);
                config3.tagId = tagId;
                dispatchResult(new ReadConfigStep(config3));
                return;
            }
            // A zero masterId is replaced by the tag id read as unsigned hex, so tag id 04A1B2
            // gives 303538. Parsing runs before the Wipe and skip checks, so an unparsable id
            // throws even for a tag that would be wiped or skipped.
            if (config2.masterId == 0L) {
                // Reads the tag id as an unsigned hexadecimal number
                RadixCheck.check(16);
                int length = tagId.length();
                UnsignedLong parsedId;
                parsed: {
                    invalid: {
                        // An empty string and a lone '+' are invalid. A leading character below
                        // '0' other than '+', such as '-', is rejected.
                        if (length != 0) {
                            char firstChar = tagId.charAt(0);
                            int index;
                            if (firstChar < '0') {
                                if (length == 1 || firstChar != '+') {
                                    break invalid;
                                }
                                index = 1;
                            } else {
                                index = 0;
                            }
                            long radix = 16;
                            long value = 0L;
                            long limit = 512409557603043100L;
                            while (true) {
                                if (index >= length) {
                                    parsedId = new UnsignedLong(value);
                                    break parsed;
                                }
                                int digit = Character.digit((int) tagId.charAt(index), 16);
                                if (digit < 0) {
                                    break;
                                }
                                // Values are compared as unsigned by flipping the sign bit. When
                                // the running value passes the first limit, the exact limit is
                                // computed once and checked again, because a value above it would
                                // overflow on the next multiply.
                                long flippedValue = value ^ 0x8000000000000000L;
                                if (Long.compare(flippedValue, limit ^ 0x8000000000000000L) > 0) {
                                    if (limit != 512409557603043100L) {
                                        break;
                                    }
                                    if (radix < 0L) {
                                        if (Long.MAX_VALUE < (radix ^ 0x8000000000000000L)) {
                                            limit = 0L;
                                        } else {
                                            limit = 1L;
                                        }
                                    } else {
                                        long quotient = Long.MAX_VALUE / radix << 1;
                                        limit = quotient + ((-1L - quotient * radix ^ 0x8000000000000000L)
                                                >= (radix ^ 0x8000000000000000L) ? 1 : 0);
                                    }
                                    if (Long.compare(flippedValue, limit ^ 0x8000000000000000L) > 0) {
                                        break;
                                    }
                                }
                                long scaled = value * radix;
                                value = (digit & 0xffffffffL) + scaled;
                                // If adding the digit wrapped past 64 bits, the sum is
                                // unsigned-smaller than scaled and parsing fails.
                                if (Long.compare(value ^ 0x8000000000000000L, scaled ^ 0x8000000000000000L) < 0) {
                                    break;
                                }
                                index++;
                            }
                        }
                    }
                    parsedId = null;
                }
                // This NumberFormatException leaves through the catch below, after finally has
                // closed the tag.
                if (parsedId == null) {
                    String message = "Invalid number format: '" + tagId + "'";
                    throw new NumberFormatException(message);
                }
                config2.masterId = parsedId.value;
            }

            BackplateConfigType type = this.arguments.type;
            // Wipe clears masterId after parsing, so the payload below is built from a config
            // whose masterId is 0.
            if (type == BackplateConfigType.Wipe) {
                config2.masterId = 0L;
            }

            Checks.requireParam(type, "type");
            int typeOrdinal = type.ordinal();
            ByteBuilder payload2;
            // Full and Wipe serialize the whole config. Wifi sends only the SSID encoded at width
            // 32, followed by the password encoded at width 64.
            if (typeOrdinal != 0 && typeOrdinal != 1) {
                if (typeOrdinal != 2) {
                    throw new UnmatchedCaseException(0);
                }
                ByteBuilder byteBuilder = new ByteBuilder();
                byteBuilder.append(BackplateConfig.encodeTextFixed(config2.wifiSSID, 32));
                byteBuilder.append(BackplateConfig.encodeTextFixed(config2.wifiPassword, 64));
                payload2 = byteBuilder;
            } else {
                payload2 = config2.toBytes();
            }
            // A tag already listed in existingBackplates ends the session with skip, even though
            // its payload has already been built.
            if (this.arguments.existingBackplates.contains(tagId)) {
                dispatchResult(FixedStep.skip);
                return;
            }
            config2.tagId = tagId;
            // Step 3 receives the result of the password-protection check and chooses, in
            // ConfigWriteStep, between auth and writing the web address.
            ConfigWriteStep next = new ConfigWriteStep(this, mifareUltralight, config2, payload2, 3);
            log("Checking for password protection");
            sendCommand(Command.CheckPasswordProtection, mifareUltralight, new PasswordCheckContinuation(this, next, 0));
        } catch (Throwable th) {
            throw rethrow(th);
        } finally {
            // The read or write chain runs to its end inside this call, so the connection ends here.
            if (mifareUltralight != null) {
                try {
                    mifareUltralight.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable be thrown from a method that does not
     * declare it. The RuntimeException return type only lets callers write throw rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Resets the session: a new callback, resultPending set, config cleared and mode set to
     * ReadConfig. Each args entry is used only when it has the expected type, so a missing or
     * wrong-typed verbose counts as false and a missing or wrong-typed nfcp counts as empty.
     */
    public final void start(Activity call, HashMap args, ResultCallback completion) {
        this.callback = completion;
        this.resultPending = true;
        this.config = null;
        this.mode = NfcMode.ReadConfig;
        Object verboseValue = args != null ? args.get("verbose") : null;
        Boolean verbose = verboseValue instanceof Boolean ? (Boolean) verboseValue : null;
        this.verbose = verbose != null ? verbose.booleanValue() : false;
        Object noSoundsValue = args != null ? args.get("noSounds") : null;
        Boolean mute = noSoundsValue instanceof Boolean ? (Boolean) noSoundsValue : null;
        HashMap hashMap = null;
        Object argumentsValue = args != null ? args.get("arguments") : null;
        if (argumentsValue instanceof HashMap) {
            hashMap = (HashMap) argumentsValue;
        }
        this.arguments = DeviceHelpers.parseBackplateOptions(hashMap);
        Object nfcpValue = args != null ? args.get("nfcp") : null;
        String nfcp = nfcpValue instanceof String ? (String) nfcpValue : null;
        if (nfcp == null) {
            nfcp = "";
        }
        this.nfcPayload = nfcp;

        // With a MainActivity whose delegate has an adapter, the reader is registered and waits
        // for onTagDiscovered. Otherwise begin is dispatched at once, so the caller gets its
        // result immediately.
        MainActivity mainActivity = call instanceof MainActivity ? (MainActivity) call : null;
        if (mainActivity != null) {
            NfcReaderDelegate delegate = mainActivity.nfcReaderDelegate;
            delegate.delegate = this;
            if (delegate.adapter != null) {
                this.activity = call;
                return;
            }
        }
        // finishSession delivers only through an activity.
        this.activity = call;
        dispatchResult(FixedStep.begin);
    }

    /**
     * Arms a write session like start(), in mode WriteConfig with the config parsed from
     * args.config. A config that does not parse leaves config null, so the session ends with
     * verify when a tag comes.
     */
    public final void configure(Activity call, HashMap args, ResultCallback completion) {
        // The config is parsed before start runs because start clears config. mode and config are
        // set only after start returns.
        Object configValue = args != null ? args.get("config") : null;
        BackplateConfig parsed = BackplateConfig.fromMap(configValue instanceof HashMap ? (HashMap) configValue : null);
        start(call, args, completion);
        this.mode = NfcMode.WriteConfig;
        this.config = parsed;
    }

    /**
     * Delivers result only on the first call after start, by posting a ResultDispatcher on the UI
     * thread; with no activity the callback is dropped instead. Every call detaches the reader
     * from the MainActivity delegate and clears activity, so later results and progress updates go
     * nowhere.
     */
    public static final void finishSession(BackplateNfcReader reader, final Step result) {
        if (reader.resultPending) {
            reader.resultPending = false;
            Activity activity = reader.activity;
            if (activity != null) {
                activity.runOnUiThread(new ResultDispatcher(reader, result, 5));
            } else {
                reader.callback = null;
            }
        }
        Activity activity2 = reader.activity;
        MainActivity mainActivity = activity2 instanceof MainActivity ? (MainActivity) activity2 : null;
        if (mainActivity != null) {
            NfcReaderDelegate nfcReaderDelegate = mainActivity.nfcReaderDelegate;
            if (nfcReaderDelegate != null) {
                nfcReaderDelegate.delegate = null;
            }
        }
        reader.activity = null;
    }

    /**
     * Ends the session after an auth reply that is not accepted. WriteConfig ends with begin and
     * ReadConfig ends with a ConfigStep holding only the tag id. completion then gets FALSE, which
     * stops the chain.
     */
    public static final void sendReadResult(MifareUltralight tag, ResultCallback completion, BackplateNfcReader reader) {
        Step readConfigStep;

        int ordinal = reader.mode.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                return;
            }

            String tagId = ScanResultParser.tagUidHex(tag);
            BackplateConfig config = new BackplateConfig(0, 0L, (short) 0, (short) 0, (short) 0, (short) 0, null, null, null, null, null, null,
                    null, null, null, null, null, null, null);
            config.tagId = tagId;
            readConfigStep = new ConfigStep(config);
        } else {
            readConfigStep = FixedStep.begin;
        }

        reader.dispatchResult(readConfigStep);
        completion.onResult(Boolean.FALSE);
    }

    /**
     * Writes one 4-byte block at page 227 and passes the outcome to completion through a
     * WriteResultHandler.
     */
    public static final void writeBlankConfig(MifareUltralight tag, ResultCallback completion, BackplateNfcReader reader) {
        reader.writeBlocks(new ByteBuilder(Checks.listOf(new Byte[]{(byte) 0, (byte) 0, (byte) 0, (byte) 29})), tag, 227, new WriteResultHandler(2, completion));
    }
}
