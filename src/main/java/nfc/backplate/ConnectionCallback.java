/*
 * Receives results from the Bluetooth connection pipeline for one charger and turns them into
 * plugin events. A successful connection stores its service on the charger, announces Connected,
 * then starts service discovery, whose success goes to DiscoveryCallback. An MTU result is stored
 * on the charger and announced. Failures are logged and announced with extra detail.
 */
package nfc.backplate;

/**
 * One callback class for four roles chosen by kind: 0 is an MTU result, 1 an MTU failure, 2 a
 * received connection (whose services are then discovered), and any other value a connection
 * failure.
 */
public final class ConnectionCallback implements k5.c_2 {
    public final int kind;
    public final BluetoothCharger charger;
    public final BluetoothPlugin channel;

    public ConnectionCallback(BluetoothPlugin bluetoothPlugin, BluetoothCharger bluetoothCharger, int kind) {
        this.kind = kind;
        this.charger = bluetoothCharger;
        this.channel = bluetoothPlugin;
    }

    /**
     * Kind 1 reports an MTU failure and logs the charger's bond state; every other kind is treated
     * as a connection failure.
     */
    public final void handleFailure(Throwable error) {
        BluetoothCharger bluetoothCharger = this.charger;
        BluetoothPlugin bluetoothPlugin = this.channel;
        switch (kind) {
            case 1:
                M4.f.l(error, "it");
                bluetoothPlugin.log("MTU failure " + error + " - " + bluetoothCharger.getBondState().name());
                bluetoothPlugin.sendEvent(Q4.a_2.t(new J5.c_2("error", String.valueOf(error))), BluetoothEvent.MtuFailed);
                break;
            default:
                M4.f.l(error, "it");
                bluetoothPlugin.log("Connection failure " + error);
                // The bond state comes from the plugin's connected device, not from this
                // callback's charger, and falls back to Unknown when there is none.
                BluetoothCharger connectedCharger = bluetoothPlugin.connectedDevice;
                BondState bondState = connectedCharger != null ? connectedCharger.getBondState() : null;
                if (bondState == null) {
                    bondState = BondState.Unknown;
                }
                String name = bluetoothCharger.peripheral.a(false);
                if (name == null) {
                    name = "";
                }
                bluetoothPlugin.log("Bond state - " + bondState);
                // A bond state of None adds the code peer_removed_pairing_information next to the
                // name; otherwise only the name is sent, and a missing name is sent as empty.
                bluetoothPlugin.sendEvent(bondState == BondState.None ? K5.j_2.e0(new J5.c_2("name", name), new J5.c_2("code", "peer_removed_pairing_information")) : Q4.a_2.t(new J5.c_2("name", name)), BluetoothEvent.ConnectionFailed);
                break;
        }
    }

    @Override
    public final void accept(Object value) {
        BluetoothCharger bluetoothCharger = this.charger;
        BluetoothPlugin bluetoothPlugin = this.channel;
        switch (kind) {
            case 0:
                int mtuValue = ((Number) value).intValue();
                bluetoothPlugin.getClass();
                // The same MTU is reported as both the with_response and the without_response
                // size, so 185 gives 185 for each.
                bluetoothCharger.mtu = Integer.valueOf(mtuValue);
                bluetoothPlugin.sendEvent(K5.j_2.e0(new J5.c_2("with_response", Integer.valueOf(mtuValue)), new J5.c_2("without_response", Integer.valueOf(mtuValue))), BluetoothEvent.MtuSuccessful);
                return;
            case 1:
                handleFailure((Throwable) value);
                return;
            case 2:
                n4.w_2 connection = (n4.w_2) value;
                M4.f.l(connection, "it");
                bluetoothPlugin.getClass();
                // The service is stored on the charger before discovery starts, so it is already
                // set when DiscoveryCallback runs.
                bluetoothCharger.service = connection;
                bluetoothPlugin.log("Connection received");
                bluetoothPlugin.sendEvent(K5.q_2.w, BluetoothEvent.Connected);
                // Discovery goes to DiscoveryCallback, or to ResultConsumer kind 0 on failure.
                o5.d_2 discovery = new o5.d_2(new DiscoveryCallback(connection, bluetoothCharger, bluetoothPlugin), new ResultConsumer(bluetoothPlugin, 0), 0);
                ((r4.C_2) connection).a().d(discovery);
                // Registered with the plugin's compositeDisposable so the discovery can be
                // disposed along with the plugin's other subscriptions.
                bluetoothPlugin.compositeDisposable.a(discovery);
                return;
            default:
                handleFailure((Throwable) value);
                return;
        }
    }
}
