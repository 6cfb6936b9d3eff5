package nfc.backplate;

public final class NotificationConsumer implements k5.c_2 {
    public final int kind;
    public final BluetoothPlugin owner;
    public final ServiceCharacteristic target;

    public NotificationConsumer(BluetoothPlugin owner, ServiceCharacteristic serviceCharacteristic, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = serviceCharacteristic;
    }

    @Override
    public final void accept(Object t) {
        byte[] value;
        switch (kind) {
            case 0:
                value = (byte[]) t;
                M4.f.l(value, "it");
                BluetoothPlugin.onCharacteristicChanged(owner, value, target);
                return;
            default:
                Throwable th = (Throwable) t;
                M4.f.l(th, "it");
                owner.log("Failed to setup notification for " + target.name() + " - " + th);
                return;
        }
    }
}
