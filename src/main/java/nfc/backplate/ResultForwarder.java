package nfc.backplate;

import functions.ResultCallback;
import lambdas.LambdaBase;
import core.Done;
import errors.UnmatchedCaseException;

import java.util.HashMap;

/**
 * One function object whose kind selects how a value is converted before it reaches the callback.
 */
public final class ResultForwarder extends LambdaBase implements ResultCallback {
    public final int kind;
    public final S4.p_2 callback;

    /**
     * kind picks the branch in onResult. Unlisted kinds fall back to the Boolean path.
     */
    public ResultForwarder(g4.b_2 callback, int kind) {
        super(1);
        this.kind = kind;
        this.callback = callback;
    }

    /**
     * Every kind delivers the boxed Boolean unchanged.
     */
    public final void forwardBoolean(boolean value) {
        switch(kind) {
            case 0: {
                callback.c(value);
                return;
            }
            case 1: {
                callback.c(value);
                return;
            }
            case 8: {
                callback.c(value);
                return;
            }
            case 9: {
                callback.c(value);
                return;
            }
            default: {
                callback.c(value);
                return;
            }
        }
    }

    /**
     * Fixed steps send only their code. Config, write-config and read-config steps send a map with
     * keys result and config. Any other step sends nothing.
     */
    public final void forwardResult(Step step) {
        FixedStep failure = FixedStep.fail;
        FixedStep begin = FixedStep.begin;
        FixedStep done = FixedStep.finish;
        FixedStep progress = FixedStep.verify;
        FixedStep started = FixedStep.skip;
        switch(kind) {
            case 5: {
                M4.f.l(step, "it");
                Object result;
                // Fixed steps are matched by equality before the instanceof checks, so they never
                // produce a map.
                if (M4.f.b(step, started)
                        || M4.f.b(step, progress)
                        || M4.f.b(step, done)
                        || M4.f.b(step, begin)
                        || M4.f.b(step, failure)) {
                    result = step.getCode();
                } else if (step instanceof ConfigStep) {
                    Integer code = step.getCode();
                    J5.c_2 resultPair = new J5.c_2("result", code);
                    HashMap config = ((ConfigStep) step).config.toMap();
                    result = K5.j_2.e0(resultPair, new J5.c_2("config", config));
                } else if (step instanceof WriteConfigStep) {
                    Integer code = step.getCode();
                    J5.c_2 resultPair = new J5.c_2("result", code);
                    HashMap config = ((WriteConfigStep) step).config.toMap();
                    result = K5.j_2.e0(resultPair, new J5.c_2("config", config));
                } else {
                    if (!(step instanceof ReadConfigStep)) {
                        // Unrecognised steps return without calling the callback.
                        return;
                    }

                    Integer code = step.getCode();
                    J5.c_2 resultPair = new J5.c_2("result", code);
                    HashMap config = ((ReadConfigStep) step).config.toMap();
                    result = K5.j_2.e0(resultPair, new J5.c_2("config", config));
                }

                callback.c(result);
                return;
            }
            default: {
                M4.f.l(step, "it");
                Object result;
                if (M4.f.b(step, started)
                        || M4.f.b(step, progress)
                        || M4.f.b(step, done)
                        || M4.f.b(step, begin)
                        || M4.f.b(step, failure)) {
                    result = step.getCode();
                } else if (step instanceof ConfigStep) {
                    Integer code = step.getCode();
                    J5.c_2 resultPair = new J5.c_2("result", code);
                    HashMap config = ((ConfigStep) step).config.toMap();
                    result = K5.j_2.e0(resultPair, new J5.c_2("config", config));
                } else if (step instanceof WriteConfigStep) {
                    Integer code = step.getCode();
                    J5.c_2 resultPair = new J5.c_2("result", code);
                    HashMap config = ((WriteConfigStep) step).config.toMap();
                    result = K5.j_2.e0(resultPair, new J5.c_2("config", config));
                } else {
                    if (!(step instanceof ReadConfigStep)) {
                        return;
                    }

                    Integer code = step.getCode();
                    J5.c_2 resultPair = new J5.c_2("result", code);
                    HashMap config = ((ReadConfigStep) step).config.toMap();
                    result = K5.j_2.e0(resultPair, new J5.c_2("config", config));
                }
                callback.c(result);
                return;
            }
        }
    }

    @Override
    public final Object onResult(Object value) {
        Done unit = Done.INSTANCE;
        int code = 0;
        // Defaults: ssid_missing covers ordinal 0 for kinds 2 and 3. code 0 covers unknown for
        // kind 4 and TagAbsent for kind 7.
        String status = "ssid_missing";
        switch(kind) {
            case 0:
                this.forwardBoolean((Boolean) value);
                return unit;
            case 1:
                this.forwardBoolean((Boolean) value);
                return unit;
            case 2: {
                WifiConnectState connectState = (WifiConnectState) value;
                M4.f.l(connectState, "it");
                // Relies on WifiConnectState order: 0 ssid_missing, 1 platform_not_supported, 2
                // connected, 3 failed.
                int ordinal = connectState.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                // Reached only if the enum gains a fifth constant.
                                throw new UnmatchedCaseException(0);
                            }
                            status = "failed";
                        } else {
                            status = "connected";
                        }
                    } else {
                        status = "platform_not_supported";
                    }
                }

                callback.c(status);
                return unit;
            }
            case 3: {
                WifiDisconnectState disconnectState = (WifiDisconnectState) value;
                M4.f.l(disconnectState, "it");
                // Relies on WifiDisconnectState order: 0 ssid_missing, 1 platform_not_supported, 2
                // disconnected.
                int ordinal = disconnectState.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            throw new UnmatchedCaseException(0);
                        }
                        status = "disconnected";
                    } else {
                        status = "platform_not_supported";
                    }
                }

                callback.c(status);
                return unit;
            }
            case 4: {
                ProtectionSettled settled = (ProtectionSettled) value;
                M4.f.l(settled, "it");
                // unknown sends 0, ready 1, failed 2 and busy 3. Any other value throws.
                if (!M4.f.b(settled, ProtectionSettled.unknown)) {
                    if (M4.f.b(settled, ProtectionSettled.ready)) {
                        code = 1;
                    } else if (M4.f.b(settled, ProtectionSettled.failed)) {
                        code = 2;
                    } else {
                        if (!M4.f.b(settled, ProtectionSettled.busy)) {
                            throw new UnmatchedCaseException(0);
                        }

                        code = 3;
                    }
                }

                callback.c(code);
                return unit;
            }
            case 5:
                this.forwardResult((Step) value);
                return unit;
            case 6:
                this.forwardResult((Step) value);
                return unit;
            case 7: {
                ReadResult readResult = (ReadResult) value;
                M4.f.l(readResult, "it");
                // A TagError sends a map of result 0 with its message under tag. TagAbsent sends
                // the plain integer 1. Any other result sends nothing.
                boolean isError = readResult instanceof TagError;
                TagAbsent absent = TagAbsent.INSTANCE;
                Object payload;
                if (isError) {
                    int resultCode;
                    if (isError) {
                        resultCode = 0;
                    } else {
                        if (!M4.f.b(readResult, absent)) {
                            throw new UnmatchedCaseException(0);
                        }

                        resultCode = 1;
                    }

                    J5.c_2 resultPair = new J5.c_2("result", resultCode);
                    // The cast holds because this branch runs only when isError is true.
                    TagError error = (TagError) readResult;
                    payload = K5.j_2.e0(resultPair, new J5.c_2("tag", error.message));
                } else {
                    if (!M4.f.b(readResult, absent)) {
                        return unit;
                    }

                    if (!isError) {
                        if (!M4.f.b(readResult, absent)) {
                            throw new UnmatchedCaseException(0);
                        }

                        code = 1;
                    }

                    payload = code;
                }

                callback.c(payload);
                return unit;
            }
            case 8:
                this.forwardBoolean((Boolean) value);
                return unit;
            case 9:
                this.forwardBoolean((Boolean) value);
                return unit;
            default:
                this.forwardBoolean((Boolean) value);
                return unit;
        }
    }
}
