package J4;

import android.app.Activity;

/**
 * Stand-in for the host engine's plug-in binding: the activity the plug-in runs in, and the
 * host's event sink (b) and message channel (c) once the host has attached them.
 */
public final class d_2 {
    public final Activity a;
    public G3.y_2 b;
    public channels.ProgressSink c;

    public d_2(Activity activity) {
        this.a = activity;
    }
}
