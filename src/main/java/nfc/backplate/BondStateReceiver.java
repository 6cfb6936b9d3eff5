/*
 * Waits for bond-state broadcasts about one Bluetooth device and turns the outcome into a Boolean
 * for callback. Broadcasts for other devices are only logged. For the target device, BOND_NONE
 * marks pairing as rejected and reports FALSE, and BOND_BONDED marks it Normal and reports TRUE.
 * Both of those outcomes then call logger.unregister.
 */
package nfc.backplate;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import callbacks.CommandResultHandler;
import functions.ResultCallback;
import pairing.PairingSession;
import util.Checks;

public final class BondStateReceiver extends BroadcastReceiver {
    public final BluetoothCharger target;
    public final PairingSession logger;
    public final ResultCallback callback;

    public BondStateReceiver(BluetoothCharger target, PairingSession logger, CommandResultHandler callback) {
        super();
        this.target = target;
        this.logger = logger;
        this.callback = callback;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Checks.requireParam(context, "context");
        Checks.requireParam(intent, "intent");
        BluetoothDevice bluetoothDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");

        String extractedDeviceAddress = bluetoothDevice != null ? bluetoothDevice.getAddress() : null;
        String message;
        // Matches on the address of target.peripheral.a. A broadcast without a device extra gives
        // a null address here.
        if (Checks.areEqual(extractedDeviceAddress, this.target.peripheral.a.getAddress())) {
            // A missing BOND_STATE extra defaults to 10, so it is handled as a rejection.
            int bondState = intent.getIntExtra("android.bluetooth.device.extra.BOND_STATE", 10);
            logger.log("Bond state changed for " + this.target.peripheral.a.getAddress() + " to " + bondState);

            switch (bondState) {
                case 10:
                    logger.log("No Bond/Pairing happened");
                    this.target.pairingState = PairingState.PairingRejected;
                    this.callback.onResult(Boolean.FALSE);
                    logger.unregister(context);
                    return;
                case 11:
                    // BOND_BONDING only logs, and the receiver stays registered for the final
                    // state.
                    message = "Bonding/Pairing in progress";
                    break;
                case 12:
                    logger.log("Bonded/Paired");
                    this.target.pairingState = PairingState.Normal;
                    this.callback.onResult(Boolean.TRUE);
                    logger.unregister(context);
                    return;
                // Any other state returns without logging.
                default:
                    return;
            }
        } else {
            message = "Ignored Bonding/Pairing state change for " + (bluetoothDevice != null ? bluetoothDevice.getAddress() : null);
        }
        logger.log(message);
    }
}
