package nfc.backplate;

import java.io.IOException;

import functions.ResultCallback;
import core.Done;
import lambdas.LambdaBase;
import util.Checks;

/**
 * kind 0 reads the protection state from a read result; kind 1 passes on the outcome of a
 * protection write.
 */
public final class PasswordCheckContinuation extends LambdaBase implements ResultCallback
{
  public final int kind;

  public final BackplateNfcReader reader;

  public final ResultCallback next;

  public PasswordCheckContinuation(BackplateNfcReader reader, ResultCallback next, int kind) {
    super(1);
    this.kind = kind;
    this.reader = reader;
    this.next = next;
  }

  @Override
  public final Object onResult(Object value) {
    Done done = Done.INSTANCE;
    FixedStep fixedStep = FixedStep.fail;
    ResultCallback callback = next;
    BackplateNfcReader nfcReader = reader;
    switch (kind) {
    case 0:
        Result result = (Result) value;
        Checks.requireParam(result, "it");
        Boolean isProtected;
        if (result instanceof DataResult) {
            // Exactly one zero byte means protected; any other data, empty included, means not
            // protected.
            if (!Checks.areEqual(((DataResult) result).data.bytes, Checks.byteListOf((byte) 0))) {
                nfcReader.log("Tag is NOT password protected");
                isProtected = Boolean.FALSE;
            } else {
                nfcReader.log("Tag is password protected");
                isProtected = Boolean.TRUE;
            }
        } else if (!(result instanceof ExceptionResult)) {
            return done;
        } else {
            // Failures other than I/O end the flow with FixedStep, and next is never called.
            if (!(((ExceptionResult) result).exception instanceof IOException)) {
                nfcReader.dispatchResult(fixedStep);
                return done;
            }
            // An I/O failure on the read means the tag refused access
            nfcReader.log("Tag is password protected");
            isProtected = Boolean.TRUE;
        }
        callback.onResult(isProtected);
        return done;
    default:
        // false ends the flow with FixedStep; true reaches next as TRUE.
        if (!((Boolean) value).booleanValue()) {
            nfcReader.dispatchResult(fixedStep);
        } else {
            callback.onResult(Boolean.TRUE);
        }
        return done;
    }
  }
}
