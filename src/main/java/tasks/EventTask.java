package tasks;

import java.util.Map;

import nfc.backplate.BluetoothEvent;
import nfc.backplate.BluetoothPlugin;

/**
 * Hands one Bluetooth event to the host's event sink on the UI thread (kind 18): a map of the
 * event's name under "event" and its data under "data". Dropped while no sink is attached.
 */
public final class EventTask implements Runnable {
    public final BluetoothPlugin plugin;
    public final Map data;
    public final BluetoothEvent event;
    public final int kind;

    public EventTask(BluetoothPlugin plugin, Map data, BluetoothEvent event, int kind) {
        this.plugin = plugin;
        this.data = data;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public final void run() {
        G3.y_2 sink = plugin.eventSink;
        if (sink != null) {
            sink.a(K5.j_2.e0(new J5.c_2("event", event.eventName), new J5.c_2("data", data)));
        }
    }
}
