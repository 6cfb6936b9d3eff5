package nfc.backplate;

import android.nfc.NfcAdapter;

import channels.ProgressSink;
import util.Checks;

/**
 * Posts one progress update to its owner. kind 0 means the owner is a BackplateNfcReader and any
 * other kind an EqualizerNfcReader; a mismatched owner throws ClassCastException.
 */
public final class ProgressReporter implements Runnable
{
  public final int kind;

  public final NfcAdapter.ReaderCallback owner;

  public final double fraction;

  public final double percentage;

  public ProgressReporter(NfcAdapter.ReaderCallback owner, double fraction, double percentage, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.fraction = fraction;
    this.percentage = percentage;
  }

  @Override
  public final void run() {
    double percentageValue = percentage;
    double fractionValue = fraction;
    NfcAdapter.ReaderCallback callback = owner;
    switch (kind) {
    case 0:
        BackplateNfcReader readerCallback = (BackplateNfcReader) callback;
        Checks.requireParam(readerCallback, "this$0");
        ProgressSink session = readerCallback.session;
        // With no session the update is dropped; otherwise the map holds "fraction" and
        // "percentage".
        if (session != null) {
            J5.c_2 fractionEntry = new J5.c_2("fraction", Double.valueOf(fractionValue));
            J5.c_2 percentageEntry = new J5.c_2("percentage", Double.valueOf(percentageValue));
            session.send(K5.j_2.e0(fractionEntry, percentageEntry), null);
            return;
        }
        return;
    default:
        EqualizerNfcReader equalizerNfcReader = (EqualizerNfcReader) callback;
        Checks.requireParam(equalizerNfcReader, "this$0");
        ProgressSink sink = equalizerNfcReader.session;
        if (sink != null) {
            sink.send(K5.j_2.e0(new J5.c_2("fraction", Double.valueOf(fractionValue)), new J5.c_2("percentage", Double.valueOf(percentageValue))), null);
            return;
        }
        return;
    }
  }
}
