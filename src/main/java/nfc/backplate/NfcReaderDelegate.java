package nfc.backplate;

import android.nfc.NfcAdapter;
import android.nfc.Tag;

/**
 * Tags found while delegate is null are dropped; the field is read only once.
 */
public final class NfcReaderDelegate implements NfcAdapter.ReaderCallback {
    public NfcAdapter adapter;
    public NfcAdapter.ReaderCallback delegate;

    @Override
    public final void onTagDiscovered(Tag tag) {
        NfcAdapter.ReaderCallback delegate = this.delegate;
        if(delegate != null) {
            delegate.onTagDiscovered(tag);
        }
    }
}
