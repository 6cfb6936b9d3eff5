/*
 * Runs after a connected charger's services are discovered. It subscribes to notifications on six
 * characteristics (Hello, Command, State, Config, Structure and Debug, in that order) and then
 * announces ServiceDiscoverySuccessful.
 */
package nfc.backplate;

public final class DiscoveryCallback implements k5.c_2 {
    public final BluetoothPlugin channel;
    public final n4.w_2 service;
    public final BluetoothCharger charger;

    /**
     * ConnectionCallback passes the connection it received as service, so all subscriptions go to
     * that connection.
     */
    public DiscoveryCallback(n4.w_2 service, BluetoothCharger bluetoothCharger, BluetoothPlugin bluetoothPlugin) {
        this.channel = bluetoothPlugin;
        this.service = service;
        this.charger = bluetoothCharger;
    }

    @Override
    public final void accept(Object obj) {
        M4.f.l((n4.x_2) obj, "it");
        this.channel.log("Discovery successful");
        this.channel.subscribeNotifications(this.service, ServiceCharacteristic.Hello);
        this.channel.subscribeNotifications(this.service, ServiceCharacteristic.Command);
        this.channel.subscribeNotifications(this.service, ServiceCharacteristic.State);
        this.channel.subscribeNotifications(this.service, ServiceCharacteristic.Config);
        this.channel.subscribeNotifications(this.service, ServiceCharacteristic.Structure);
        this.channel.subscribeNotifications(this.service, ServiceCharacteristic.Debug);
        // Sent only after all six subscriptions have been requested.
        this.channel.sendEvent(K5.q_2.w, BluetoothEvent.ServiceDiscoverySuccessful);
    }
}
