package no.easee.apps.easee.users;

import android.app.Activity;
import android.os.Bundle;

import nfc.backplate.MethodDispatcher;
import nfc.backplate.NfcReaderDelegate;

/**
 * The activity: it owns the NFC reader delegate the readers attach to, creates the plug-in with
 * the host's binding and hands permission results to the plug-in.
 */
public class MainActivity extends Activity {
    public final NfcReaderDelegate nfcReaderDelegate = new NfcReaderDelegate();
    public MethodDispatcher plugin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        plugin = new MethodDispatcher(new J4.d_2(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        plugin.model.b(requestCode, permissions, grantResults);
    }
}
