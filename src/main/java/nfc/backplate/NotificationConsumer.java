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
        byte[] bArr;
        switch (kind) {
            case 0:
                bArr = (byte[]) t;
                M4.f.l(bArr, "it");
                BluetoothPlugin.onCharacteristicChanged(owner, bArr, target);
                return;
            default:
                Throwable th = (Throwable) t;
                M4.f.l(th, "it");
                BluetoothPlugin bluetoothPlugin = owner;
                bluetoothPlugin.log("Failed to setup notification for " + target.name() + " - " + th);
                return;
        }
    }
}
