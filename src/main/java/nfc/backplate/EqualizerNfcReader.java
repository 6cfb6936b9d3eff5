package nfc.backplate;

import util.DataFormat;
import nfcutil.NfcUtils;
import core.UnsignedShort;
import core.UnsignedInt;
import core.UnsignedLong;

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
import java.util.Map;

import callbacks.TagStepCallback;
import functions.ResultCallback;
import collections.ByteArrays;
import collections.ListUtils;
import no.easee.apps.easee.users.MainActivity;
import provider.ByteBuilder;
import channels.ProgressSink;
import tasks.ResultDispatcher;
import util.Checks;

/**
 * Reader-mode callback that authenticates to a MIFARE Ultralight tag and then writes the encoded
 * EqualizerConfig to it.
 */
public final class EqualizerNfcReader implements NfcAdapter.ReaderCallback {

    private static final String TAG = "Voltra.NFC.Equalizer";

    public boolean verbose = false;
    public EqualizerConfig config;
    public ArrayList commands;
    public Activity activity = null;
    public ResultCallback callback = null;
    public boolean busy = false;
    public BackplateProgress progress;
    public ProgressSink session;

    public final void log(String message) {
        if (this.verbose) Log.d(TAG, message);
    }

    public final void reportProgress() {
        BackplateProgress progress = this.progress;
        // This is floating-point division, so a zero total yields NaN or Infinity rather than
        // throwing.
        double progressRatio = (double) progress.transmitted / progress.total;
        double progressPercent = progressRatio * 100;
        log("Progress is " + progressPercent + "% - " + progress.transmitted + "/" + progress.total);

        // Without an activity, progress is only logged.
        if (this.activity == null) return;

        this.activity.runOnUiThread(new ProgressReporter(this, progressRatio, progressPercent, 1));
    }

    /**
     * Only the first call while busy delivers a result, so repeated calls are harmless. Without an
     * activity the callback is dropped instead of invoked. The reader is always detached from
     * MainActivity afterwards.
     */
    public final void finish(Status result) {
        if (this.busy) {
            this.busy = false;

            if (this.activity != null) {
                this.activity.runOnUiThread(new ResultDispatcher(this, result, 6));
            } else {
                this.callback = null;
            }
        }

        Object activity = this.activity;
        if (!(activity instanceof MainActivity)) activity = null;

        MainActivity mainActivity = (MainActivity) activity;
        if (mainActivity != null) {
            mainActivity.nfcReaderDelegate.delegate = null;
        }

        this.activity = null;
    }

    /**
     * A first byte of 0 means Blank. Otherwise the first two bytes must equal the expected
     * response. A non-zero reply shorter than two bytes throws, and authenticate reports that as a
     * failure.
     */
    public static final PwdAuthResult checkAuthResponse(byte[] data, EqualizerPassword pwd) {
        if (data[0] == (byte) 0) return PwdAuthResult.Blank;

        if (data[0] == ((Number) pwd.response.get(0)).byteValue() && data[1] == ((Number) pwd.response.get(1)).byteValue()) return PwdAuthResult.Success;

        return PwdAuthResult.Unknown;
    }

    /**
     * Tries the first password candidate in commands. With none left, the session finishes as
     * ready and the callback gets false.
     */
    public final void authenticate(MifareUltralight tag, ResultCallback callback) {
        EqualizerPassword currentCommand = (EqualizerPassword) ListUtils.firstOrNull(commands);
        if (currentCommand == null) {
            finish(ProtectionSettled.ready);
            callback.onResult(false);
            return;
        }

        TagStepCallback onAuthenticated = new TagStepCallback(callback, this, tag, 5);

        try {
            final List<Byte> authCommand = new ArrayList<Byte>();
            // 0x1B is the Ultralight PWD_AUTH command, and the candidate's bytes follow it.
            authCommand.add((byte) 0x1B);
            authCommand.addAll(currentCommand.command);
            byte[] responseArray = tag.transceive(ListUtils.toByteArray(authCommand));

            log("Received Pwd Auth response " + DataFormat.format(responseArray));

            boolean isSuccess;
            // The cases follow PwdAuthResult declaration order, so reordering that enum changes
            // which branch counts as success. Only case 2 authenticates; a blank reply does not.
            switch (checkAuthResponse(responseArray, currentCommand).ordinal()) {

                case 0:
                    log("PWD Auth failed with failure");
                    isSuccess = false;
                    break;
                case 1:
                    log("PWD Auth finished successfully (blank)");
                    isSuccess = false;
                    break;
                case 2:
                    log("PWD Auth finished successfully (success)");
                    isSuccess = true;
                    break;
                case 3:
                    log("PWD Auth failed with unknown status");
                    isSuccess = false;
                    break;
                default:
                    return;
            }
            onAuthenticated.onResult(isSuccess);
            return;

        } catch (TagLostException e) {
            log("Connection to tag lost");
            onAuthenticated.onResult(false);

        } catch (Exception e) {
            log("Failed to Pwd Auth - " + e);
            onAuthenticated.onResult(false);
        }
    }

    /**
     * Writes data four bytes per call, starting at block, and recurses once per acknowledged
     * block. A 144-byte image therefore takes 36 writes. A failure stops the chain at that block
     * and reports through the callback.
     */
    public final void writeBlocks(ByteBuilder data, MifareUltralight tag, int block, ResultCallback callback) {
        WriteResult result;

        ByteBuilder blockList = new ByteBuilder(data.bytes.subList(0, 4));
        if (blockList.bytes.size() < 4) {
            // Pad the block with zeros up to 4 bytes
            int missing = 4 - blockList.bytes.size();
            ArrayList padding = ByteArrays.toArrayList(new byte[missing]);
            ArrayList padded = new ArrayList<>();
            padded.addAll(blockList.bytes);
            padded.addAll(padding);
            blockList = new ByteBuilder(padded);
        }

        // 0xA2 is the Ultralight WRITE command: the page number, then four data bytes.
        List<Byte> header = Checks.listOf(new Byte[]{(byte) 0xA2, (byte) block});
        final List<Byte> commandBytes = new ArrayList<Byte>();
        commandBytes.addAll(header);
        commandBytes.addAll(blockList.bytes);
        byte[] command = ListUtils.toByteArray(commandBytes);

        log("Write block " + DataFormat.format(command));

        try {
            byte[] response = tag.transceive(command);
            // A 4-bit ACK of 0x0A is the only success reply. Anything else ends the chain, and no
            // later blocks are written.
            if (response[0] != 10) {
                log("Write config error, no success code - " + DataFormat.format(response));
                callback.onResult(WriteResult.InvalidResponse);
                return;
            }


            int restLength = data.bytes.size() - 4;
            // Progress counts a block only when more data follows it.
            if (restLength > 0) {
                progress.transmitted += 4;
                reportProgress();

                log("Writing next batch " + restLength);
                // The next four bytes go to the following page.
                writeBlocks(data.prefix(restLength), tag, block + 1, callback);
                return;
            }

            log("Completed successfully");
            callback.onResult(WriteResult.Success);
            return;

        } catch (TagLostException tle) {
            log("Connection to tag lost");
            result = WriteResult.LostConnection;

        } catch (Exception exception) {
            log("Write config error - " + exception);
            result = WriteResult.Failure;

        }

        callback.onResult(result);
    }

    @Override
    public final void onTagDiscovered(Tag tag) {
        // A null tag or a non-Ultralight tag ends the session as ready, not failed.
        if (tag == null) {
            log("Tag not found");
            finish(ProtectionSettled.ready);
            return;
        }

        MifareUltralight ultralight = MifareUltralight.get(tag);
        if (ultralight == null) {
            log("Tag found " + tag + ", but it wasnt a mifare ultralight tag");
            finish(ProtectionSettled.ready);
            return;
        }

        log("Mifare tag found " + ultralight);
        try {
            // onTagDiscovered cannot declare IOException, so a connect failure is rethrown
            // unchecked rather than wrapped.
            ultralight.connect();
        } catch (IOException e) {
            // Propagate the checked exception unchanged
            throw sneakyThrow(e);
        }

        try {
            EqualizerConfig config = this.config;
            // The image is re-encoded from the stored config. Without a config, the session fails
            // before any tag command is sent.
            ByteBuilder flash = config != null ? config.encode() : null;

            if (flash == null) {
                finish(ProtectionSettled.failed);
                return;
            }

            // The encoded image travels with the callback that is handed to authenticate.
            TagStepCallback callback = new TagStepCallback(this, flash, ultralight, 6);
            authenticate(ultralight, callback);
        } finally {
            // The write runs to its end inside this call, so the connection ends here.
            try {
                ultralight.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * T is inferred as RuntimeException at the call site and the cast is erased. The checked
     * exception therefore escapes undeclared and unwrapped, and this method never returns
     * normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final boolean isNfcEnabled(Activity activity) {
        return NfcUtils.isNfcEnabled(activity);
    }

    public final void start(Activity activity, HashMap args, ResultCallback callback) {
        EqualizerConfig config;

        Object rawConfig;
        // config is cleared up front so a failed parse cannot leave the previous session's config
        // in place.
        this.callback = callback;
        this.busy = true;
        this.config = null;

        Object rawVerbose = args != null ? args.get("verbose") : null;

        Boolean verboseFlag = null;
        if (rawVerbose instanceof Boolean) {
            verboseFlag = (Boolean) rawVerbose;
        }
        // verbose is on only when the argument is a Boolean true.
        verbose = verboseFlag != null ? verboseFlag.booleanValue() : false;

        Object rawNoSounds = args != null ? args.get("noSounds") : null;

        if (rawNoSounds instanceof Boolean) {
            Boolean noSounds = (Boolean) rawNoSounds;
        }

        Object configObject = null;
        if (args != null) {
            rawConfig = args.get("config");
        } else {
            rawConfig = null;
        }

        // Only a HashMap is accepted as config. Any other Map type is treated as missing.
        if (rawConfig instanceof HashMap) {
            configObject = rawConfig;
        }

        Map<String, Object> configMap = (Map<String, Object>) configObject;
        // Every numeric field must be present as a Number, otherwise the block falls through to
        // config = null. wifiSSID and wifiPassword are optional.
        parse:
        {
            if (configMap != null) {
                Object version = configMap.get("version");
                Number versionNum = null;
                if (version instanceof Number) {
                    versionNum = (Number) version;
                }
                if (versionNum != null) {
                    Object mainFuseAmp = configMap.get("mainFuseAmp");
                    Number mainFuseNum = null;
                    if (mainFuseAmp instanceof Number) {
                        mainFuseNum = (Number) mainFuseAmp;
                    }
                    if (mainFuseNum != null) {
                        Object fuseNumber = configMap.get("fuseNumber");
                        Number fuseNumNum = null;
                        if (fuseNumber instanceof Number) {
                            fuseNumNum = (Number) fuseNumber;
                        }
                        if (fuseNumNum != null) {
                            Object fuseAmp = configMap.get("fuseAmp");
                            Number fuseAmpNum = null;
                            if (fuseAmp instanceof Number) {
                                fuseAmpNum = (Number) fuseAmp;
                            }
                            if (fuseAmpNum != null) {
                                Object masterId = configMap.get("masterId");
                                Number masterIdNum = null;
                                if (masterId instanceof Number) {
                                    masterIdNum = (Number) masterId;
                                }
                                if (masterIdNum != null) {
                                    Object productCode = configMap.get("productCode");
                                    Number productCodeNum = null;
                                    if (productCode instanceof Number) {
                                        productCodeNum = (Number) productCode;
                                    }
                                    if (productCodeNum != null) {
                                        Object siteId = configMap.get("siteId");
                                        Number siteIdNum = null;
                                        if (siteId instanceof Number) {
                                            siteIdNum = (Number) siteId;
                                        }
                                        if (siteIdNum != null) {
                                            Object wifiSSID = configMap.get("wifiSSID");
                                            String wifiSSIDStr = null;
                                            if (wifiSSID instanceof String) {
                                                wifiSSIDStr = (String) wifiSSID;
                                            }
                                            Object wifiPassword = configMap.get("wifiPassword");
                                            String wifiPwdStr = null;
                                            if (wifiPassword instanceof String) {
                                                wifiPwdStr = (String) wifiPassword;
                                            }
                                            // Narrowing conversions truncate silently. For
                                            // example, a version of 300 becomes 44, and fuseNumber
                                            // keeps only its low 16 bits.
                                            config = new EqualizerConfig(
                                                versionNum.byteValue(),
                                                mainFuseNum.intValue(),
                                                fuseNumNum.shortValue(),
                                                fuseAmpNum.intValue(),
                                                masterIdNum.longValue(),
                                                productCodeNum.intValue(),
                                                siteIdNum.intValue(),
                                                wifiSSIDStr,
                                                wifiPwdStr
                                            );
                                            // Skips the reset to null below.
                                            break parse;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            config = null;
        }

        if (config == null) {
            // finish delivers only through an activity.
            this.activity = activity;
            finish(ProtectionSettled.failed);
            return;
        }

        log("version: " + (config.version & 0xFF));
        log("mainFuseAmp: " + UnsignedInt.format(config.mainFuseAmp));
        log("fuseNumber: " + UnsignedShort.format(config.fuseNumber));
        log("fuseAmp: " + UnsignedInt.format(config.fuseAmp));
        log("masterId: " + UnsignedLong.format(config.masterId));
        log("productCode: " + UnsignedInt.format(config.productCode));
        log("siteId: " + UnsignedInt.format(config.siteId));
        log("wifiSSID: " + config.wifiSSID);
        log("wifiPwd: ****");

        // Encoded here only for logging; onTagDiscovered encodes again.
        ByteBuilder data = config.encode();
        log("Generated data of " + data.bytes.size() + " bytes");
        log("Data:");
        log(data.toStringValue());

        this.config = config;
        Activity mainActivityOrNull = activity;
        // Only MainActivity is supported. Any other activity finishes immediately.
        if (!(activity instanceof MainActivity)) mainActivityOrNull = null;

        MainActivity mainAct = (MainActivity) mainActivityOrNull;
        if (mainAct != null) {
            log("Begin");

            // Reloaded on every start; authenticate takes candidates from the head of this list.
            this.commands = ListUtils.toMutableList(MagicBytes.magicBytes);

            NfcReaderDelegate reader = mainAct.nfcReaderDelegate;
            reader.delegate = this;
            NfcAdapter nfcAdapter = reader.adapter;

            if (nfcAdapter != null) {
                // Storing the activity is what lets finish deliver the result later. With no
                // adapter, finish runs below instead.
                this.activity = activity;
                return;
            }
        }

        this.activity = activity;
        finish(ProtectionSettled.ready);
    }
}
