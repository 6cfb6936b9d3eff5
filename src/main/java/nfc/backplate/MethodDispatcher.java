package nfc.backplate;

import android.app.Activity;

import java.util.HashMap;

/**
 * The plug-in as the host calls it: each method name runs its job on the PluginModel of the
 * binding and answers the host's reply, through a ResultForwarder where the job answers later.
 */
public final class MethodDispatcher {
    public final PluginModel model;

    public MethodDispatcher(J4.d_2 binding) {
        this.model = new PluginModel(binding);
        model.bluetoothPlugin.attach(binding.a);
    }

    public final void onMethodCall(String method, HashMap args, g4.b_2 reply) {
        Activity activity = model.getActivity();
        J4.d_2 binding = model.binding;
        switch (method) {
            case "isNfcAvailable":
                reply.c(model.nfcHandler.isNfcAvailable(activity));
                return;
            case "isNfcEnabled":
                reply.c(model.equalizerReader.isNfcEnabled(activity));
                return;
            case "enableReaderMode":
                reply.c(PluginModel.enableNfcReaderMode(activity));
                return;
            case "readBackplate":
                model.nfcHandler.session = binding.c;
                model.nfcHandler.start(activity, args, new ResultForwarder(reply, 5));
                return;
            case "configureBackplate":
                model.nfcHandler.session = binding.c;
                model.nfcHandler.configure(activity, args, new ResultForwarder(reply, 6));
                return;
            case "writeEqualizer":
                model.equalizerReader.session = binding.c;
                model.equalizerReader.start(activity, args, new ResultForwarder(reply, 4));
                return;
            case "readKey":
                model.tagHandler.start(activity, args, new ResultForwarder(reply, 7));
                return;
            case "convertTime": {
                TimekeeperTime time = DeviceHelpers.parseTimekeeperTime(args);
                reply.c(time != null ? time.toMap() : null);
                return;
            }
            case "timeZones":
                reply.c(DeviceHelpers.getAvailableTimeZones());
                return;
            case "openSettings":
                DeviceHelpers.openSettingsPage(activity, args);
                reply.c(null);
                return;
            case "bluetoothState":
                reply.c(bluetooth().getState().name());
                return;
            case "startScan":
                reply.c(bluetooth().startScan(args).value);
                return;
            case "lookFor":
                reply.c(bluetooth().lookFor(args).value);
                return;
            case "pair":
                reply.c(bluetooth().startPairing(activity, args));
                return;
            case "disconnect":
                reply.c(bluetooth().disconnect(args));
                return;
            case "writeConfig":
                reply.c(bluetooth().writeConfig(args));
                return;
            case "writeDebug":
                reply.c(bluetooth().writeDebug(args));
                return;
            case "writeState":
                reply.c(bluetooth().writeState(args));
                return;
            case "writeStructure":
                reply.c(bluetooth().writeStructure(args));
                return;
            case "sendHello":
                reply.c(bluetooth().sendHello(args));
                return;
            case "sendCommand":
                reply.c(bluetooth().sendCommand(args));
                return;
            case "requestMtu":
                bluetooth().requestMtu(args, new ResultForwarder(reply, 0));
                return;
            case "getTime":
                reply.c(bluetooth().subscribeToTime(args));
                return;
            case "permissionStatus":
                if ("notification".equals(args.get("type"))) {
                    reply.c(model.notificationChecker.getPermissionStatus(activity));
                } else {
                    reply.c(permissionHandler(args.get("type")).getAuthorizationStatus(activity));
                }
                return;
            case "requestPermission":
                if ("notification".equals(args.get("type"))) {
                    model.notificationChecker.requestPermission(activity, new ResultForwarder(reply, 0));
                } else {
                    permissionHandler(args.get("type")).requestPermission(activity, new ResultForwarder(reply, 0));
                }
                return;
            case "getSsid":
                reply.c(model.wifiPermission.getSsid(activity));
                return;
            case "connectWifi":
                model.wifiPermission.connect(activity, args, new ResultForwarder(reply, 2));
                return;
            case "disconnectWifi":
                model.wifiPermission.disconnect(activity, args, new ResultForwarder(reply, 3));
                return;
            default:
                reply.c(null);
        }
    }

    /** The Bluetooth plug-in, sending its events to the host's sink. */
    private BluetoothPlugin bluetooth() {
        model.bluetoothPlugin.eventSink = model.binding.b;
        return model.bluetoothPlugin;
    }

    /** camera, wifi and bluetooth by their handlers; any other type is taken as bluetooth. */
    private PermissionHandler permissionHandler(Object type) {
        if ("camera".equals(type)) {
            return model.cameraPermission;
        }
        return "wifi".equals(type) ? model.wifiPermission : model.bluetoothPlugin;
    }
}
