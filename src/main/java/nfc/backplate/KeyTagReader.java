package nfc.backplate;

import util.DataFormat;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;

import no.easee.apps.easee.users.MainActivity;
import functions.ResultCallback;
import tasks.ResultDispatcher;

/**
 * Reader-mode callback that reports the UID of the first tag it sees, then detaches.
 */
public final class KeyTagReader implements NfcAdapter.ReaderCallback {
    private static final String TAG = "VoltraKey";

    public boolean verbose = false;
    public ResultCallback callback = null;
    public Activity activity = null;
    public boolean busy = false;

    /**
     * Same contract as EqualizerNfcReader.finish: one delivery while busy, the callback is dropped
     * without an activity, and the reader is always unregistered from MainActivity.
     */
    public final void finish(ReadResult result) {
        if (this.busy) {
            this.busy = false;
            Activity mainActivity = this.activity;
            if (mainActivity != null) {
                mainActivity.runOnUiThread(new ResultDispatcher(this, result, 7));
            } else {
                this.callback = null;
            }
        }

        Activity activity = this.activity;
        if (!(activity instanceof MainActivity)) {
            activity = null;
        }

        MainActivity mainActivity = (MainActivity) activity;
        if (mainActivity != null) {
            NfcReaderDelegate readerDelegate = mainActivity.nfcReaderDelegate;
            readerDelegate.delegate = null;
        }

        this.activity = null;
    }

    public final void start(Activity mainActivity, HashMap args, ResultCallback cb) {
        this.callback = cb;
        this.busy = true;

        Object argVerbose = args != null ? args.get("verbose") : null;
        this.verbose = false;
        if (argVerbose instanceof Boolean) {
            this.verbose = (Boolean) argVerbose;
        }

        Object argSilent = args != null ? args.get("noSounds") : null;
        if (argSilent instanceof Boolean) {
            Boolean noSoundsParam /* unused */ = (Boolean) argSilent;
        }
        
        var mainActCasted = mainActivity;
        if (!(mainActivity instanceof MainActivity)) {
            mainActCasted = null;
        }
        
        MainActivity mainAct = (MainActivity) mainActCasted;
        // The reader is registered before the adapter check. When there is no adapter, finish
        // below unregisters it again.
        if (mainAct != null) {
            NfcReaderDelegate readerDelegate = mainAct.nfcReaderDelegate;
            readerDelegate.delegate = this;
            NfcAdapter adapter = readerDelegate.adapter;
            if (adapter != null) {
                this.activity = mainActivity;
                return;
            }
        }
        // finish delivers only through an activity.
        this.activity = mainActivity;
        finish(TagAbsent.INSTANCE);
    }

    @Override
    public final void onTagDiscovered(Tag tag) {
        if (tag == null) {
            if (this.verbose) {
                Log.d(TAG, "Tag not found");
            }
            finish(TagAbsent.INSTANCE);
            return;
        }

        byte[] tagId = tag.getId();
        // Locale.ROOT keeps the case mapping independent of the device locale.
        String tagName = DataFormat.format(tagId).toUpperCase(Locale.ROOT);
        String message = "Tag found " + tagName;

        if (this.verbose) {
            Log.d(TAG, message);
        }

        // Any tag ends the session, and its upper-case hex UID is the only data returned.
        finish(new TagError(tagName));

    }
}
