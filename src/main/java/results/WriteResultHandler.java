package results;

import core.Done;
import functions.ResultCallback;
import lambdas.LambdaBase;
import nfc.backplate.WriteResult;

/**
 * Hands a WriteResult on to next as a Boolean: true only for Success. Every kind does the same.
 */
public final class WriteResultHandler extends LambdaBase implements ResultCallback {
    public final int kind;
    public final ResultCallback next;

    public WriteResultHandler(int kind, ResultCallback next) {
        super(1);
        this.kind = kind;
        this.next = next;
    }

    @Override
    public final Object onResult(Object value) {
        next.onResult(value == WriteResult.Success);
        return Done.INSTANCE;
    }
}
