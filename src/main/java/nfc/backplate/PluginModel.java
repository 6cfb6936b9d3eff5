package nfc.backplate;

import functions.ResultCallback;
import errors.UnmatchedCaseException;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;

import no.easee.apps.easee.users.MainActivity;

/**
 * Holds one of each reader and permission handler for a single binding. Equality and hash use only
 * the binding.
 */
public final class PluginModel implements S4.t_2 {
    public final J4.d_2 binding;
    public final WifiPermissionHandler wifiPermission;
    public final EqualizerNfcReader equalizerReader;
    public final DeviceHelpers connectivityHandler;
    public final BackplateNfcReader nfcHandler;
    public final KeyTagReader tagHandler;
    public final CameraPermission cameraPermission;
    public final NotificationPermissionChecker notificationChecker;
    public final DeviceHelpers deviceScanner;
    public final BluetoothPlugin bluetoothPlugin;

    public PluginModel(J4.d_2 binding) {
        M4.f.l(binding, "binding");
        this.binding = binding;
        this.wifiPermission = new WifiPermissionHandler();
        EqualizerNfcReader equalizer = new EqualizerNfcReader();
        equalizer.verbose = true;
        equalizer.progress = new BackplateProgress();
        // The equalizer reader's command list is filled from MagicBytes at construction.
        equalizer.commands = K5.n_2.P0(MagicBytes.magicBytes);

        this.equalizerReader = equalizer;
        this.connectivityHandler = new DeviceHelpers();
        BackplateNfcReader nfcHandler = new BackplateNfcReader();
        nfcHandler.verbose = true;
        // The NFC handler starts in WriteConfig mode with default arguments and an empty payload.
        nfcHandler.mode = NfcMode.WriteConfig;
        nfcHandler.arguments = new BackplateConfigureArguments();
        nfcHandler.progress = new BackplateProgress();
        nfcHandler.nfcPayload = "";

        this.nfcHandler = nfcHandler;
        KeyTagReader tagHandler = new KeyTagReader();
        tagHandler.verbose = true;
        this.tagHandler = tagHandler;
        this.cameraPermission = new CameraPermission(PermissionType.Camera);

        // Mode 0 on API 33 and later, 1 below. b uses this mode to decide how notification results
        // are reported.
        this.notificationChecker = Build.VERSION.SDK_INT >= 33 ? new NotificationPermissionChecker(0) : new NotificationPermissionChecker(1);
        this.deviceScanner = new DeviceHelpers();
        this.bluetoothPlugin = new BluetoothPlugin();
    }

    public final Activity getActivity() {
        Activity activity = this.binding.a;
        M4.f.k(activity, "getActivity(...)");
        return activity;
    }


    /**
     * Disables any earlier reader mode before enabling a new one, so only one registration stays
     * active. Returns false for other activity types or when the device has no NFC adapter.
     */
    public static boolean enableNfcReaderMode(Activity activity) {
        boolean enabled = false;

        if (activity instanceof MainActivity) {
            NfcReaderDelegate readerDelegate = ((MainActivity) activity).nfcReaderDelegate;
            NfcAdapter adapter = readerDelegate.adapter;
            if (adapter != null) {
                adapter.disableReaderMode(activity);
            }
            // Cleared before the lookup, so a missing adapter leaves no stale reference.
            readerDelegate.adapter = null;
            NfcAdapter defaultAdapter = NfcAdapter.getDefaultAdapter(activity);
            if (defaultAdapter != null) {
                Bundle bundle = new Bundle();
                readerDelegate.adapter = defaultAdapter;
                defaultAdapter.enableReaderMode(activity, readerDelegate, 271, bundle);
                enabled = true;
            }
        }

        return enabled;
    }

    @Override
    public final boolean b(int requestCode, String[] permissions, int[] grantResults) {
        M4.f.l(permissions, "permissions");
        M4.f.l(grantResults, "grantResults");
        PermissionType type = PermissionType.Camera;
        if (requestCode != type.getRequestCode()) {
            type = PermissionType.Bluetooth;
            if (requestCode != type.getRequestCode()) {
                type = PermissionType.Notification;
                if (requestCode != type.getRequestCode()) {
                    type = PermissionType.Wifi;
                    if (requestCode != type.getRequestCode()) {
                        type = null;
                    }
                }
            }
        }
        boolean handled = false;
        if (type == null) {
            return false;
        }
        // Ordinals follow the PermissionType order Camera, Notification, Wifi, Bluetooth.
        int ordinal = type.ordinal();
        PermissionHandler handler;
        boolean result;
        if (ordinal != 0) {
            result = true;
            if (ordinal == 1) {
                NotificationPermissionChecker permission = notificationChecker;
                switch (permission.permissionType) {
                    // Reports whether the first grant result is 0 (granted); a missing result
                    // counts as denied. The callback is cleared so it fires once. Returns true
                    // only if a callback was waiting.
                    case 0: {
                        ResultCallback callback = permission.callback;
                        if (callback != null) {
                            Integer firstResult = K5.j_2.c0(grantResults);
                            callback.onResult(firstResult != null && firstResult.intValue() == PackageManager.PERMISSION_GRANTED ? Boolean.TRUE : Boolean.FALSE);
                            permission.callback = null;
                            handled = true;
                        }
                        result = handled;
                        break;
                    }
                    // Reports TRUE whatever the grants, keeps the callback, and always returns
                    // true.
                    default: {
                        ResultCallback callback = permission.callback;
                        if (callback != null) {
                            callback.onResult(Boolean.TRUE);
                        }
                        break;
                    }
                }
                return result;
            }
            if (ordinal != 2) {
                if (ordinal != 3) {
                    // Reached only if PermissionType gains a constant not matched above.
                    throw new UnmatchedCaseException(0);
                }
                handler = bluetoothPlugin;
            } else {
                handler = wifiPermission;
            }
        } else {
            handler = cameraPermission;
        }
        // Camera, Wi-Fi and Bluetooth results are decided by their handler's onRequestPermissionsResult.
        result = handler.onRequestPermissionsResult(grantResults);
        return result;
    }

    public final Context getAppContext() {
        Context applicationContext = this.getActivity().getApplicationContext();
        M4.f.k(applicationContext, "getApplicationContext(...)");
        return applicationContext;
    }

    @Override
    public String toString() {
        return "EaseePluginModel(binding=" + binding + ")";
    }

    @Override
    public int hashCode() {
        // Hash uses the binding only, matching equals.
        return binding.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof PluginModel)) {
                return false;
            }

            PluginModel model = (PluginModel) other;
            if (!M4.f.b(this.binding, model.binding)) {
                return false;
            }
        }

        return true;
    }

}
