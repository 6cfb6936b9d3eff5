package tasks;

import functions.ResultCallback;
import nfc.backplate.BackplateNfcReader;
import nfc.backplate.EqualizerNfcReader;
import nfc.backplate.KeyTagReader;

/**
 * Delivers a reader's result to its callback on the UI thread. kind 5 is a BackplateNfcReader,
 * 6 an EqualizerNfcReader and 7 a KeyTagReader.
 */
public final class ResultDispatcher implements Runnable {
    public final Object reader;
    public final Object result;
    public final int kind;

    public ResultDispatcher(Object reader, Object result, int kind) {
        this.reader = reader;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ResultCallback callback;
        switch (kind) {
            case 5:
                callback = ((BackplateNfcReader) reader).callback;
                break;
            case 6:
                callback = ((EqualizerNfcReader) reader).callback;
                break;
            default:
                callback = ((KeyTagReader) reader).callback;
                break;
        }
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
