package nfc.backplate;

import core.Done;
import errors.UnmatchedCaseException;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.util.Log;

import callbacks.CommandResultHandler;
import java.util.Objects;
import pairing.PairingSession;
import provider.ByteBuilder;
import tasks.EventTask;
import util.DataFormat;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * connectedDevice is set by startPairing and cleared by disconnect. Every write, read and MTU
 * request goes to that device, whatever "id" the caller passes.
 */
public final class BluetoothPlugin extends PermissionHandler {
    public final PairingSession pairingState;
    public Activity activity;
    public final LinkedHashMap bondedDevices = new LinkedHashMap();
    public BluetoothCharger connectedDevice;
    public final i5.b_2 compositeDisposable = new i5.b_2(0);
    public o5.g_2 connectSubscription;
    public n4.t_2 manager;
    public i5.c_2 notifySubscription;
    public final LinkedHashMap scannedDevices = new LinkedHashMap();
    public o5.g_2 scanSubscription;
    public final D5.d_2 eventSubject = new D5.d_2();
    public boolean verbose;
    public G3.y_2 eventSink;

    public BluetoothPlugin() {
        super(PermissionType.Bluetooth);
        PairingSession session = new PairingSession();
        session.logLevel = 4;
        pairingState = session;
    }

    /**
     * Runs the plug-in in activity: the BLE client is made from its context, and errors no
     * subscriber took go to ResultConsumer kind 7.
     */
    public final void attach(Activity activity) {
        this.activity = activity;
        this.manager = new n4.t_2(activity);
        B5.a_2.a = new ResultConsumer(this, 7);
    }

    /**
     * Matching is by dash-stripped UUID text. The six known characteristics emit their own event
     * with only "data". Any other characteristic emits ValueUpdateSuccessful with both "data" and
     * "id".
     */
    public static final void onCharacteristicChanged(BluetoothPlugin bluetoothPlugin, byte[] value, ServiceCharacteristic serviceCharacteristic) {
        Map mapOf;
        BluetoothEvent bluetoothEvent;
        String removeDashes = ScanResultParser.removeDashes(serviceCharacteristic);
        String s = DataFormat.format(value);
        bluetoothPlugin.log("Characteristic changed - " + removeDashes + " - " + s);
        if (M4.f.b(removeDashes, ScanResultParser.removeDashes(ServiceCharacteristic.Config))) {
            mapOf = Q4.a_2.t(new J5.c_2("data", s));
            bluetoothEvent = BluetoothEvent.ConfigChanged;
        } else if (M4.f.b(removeDashes, ScanResultParser.removeDashes(ServiceCharacteristic.Structure))) {
            mapOf = Q4.a_2.t(new J5.c_2("data", s));
            bluetoothEvent = BluetoothEvent.StructureChanged;
        } else if (M4.f.b(removeDashes, ScanResultParser.removeDashes(ServiceCharacteristic.State))) {
            mapOf = Q4.a_2.t(new J5.c_2("data", s));
            bluetoothEvent = BluetoothEvent.StateChanged;
        } else if (M4.f.b(removeDashes, ScanResultParser.removeDashes(ServiceCharacteristic.Debug))) {
            mapOf = Q4.a_2.t(new J5.c_2("data", s));
            bluetoothEvent = BluetoothEvent.DebugChanged;
        } else if (M4.f.b(removeDashes, ScanResultParser.removeDashes(ServiceCharacteristic.Time))) {
            mapOf = Q4.a_2.t(new J5.c_2("data", s));
            bluetoothEvent = BluetoothEvent.TimeChanged;
        } else if (M4.f.b(removeDashes, ScanResultParser.removeDashes(ServiceCharacteristic.Hello))) {
            mapOf = Q4.a_2.t(new J5.c_2("data", s));
            bluetoothEvent = BluetoothEvent.HelloChanged;
        } else {
            mapOf = K5.j_2.e0(new J5.c_2("data", s), new J5.c_2("id", removeDashes));
            bluetoothEvent = BluetoothEvent.ValueUpdateSuccessful;
        }
        bluetoothPlugin.sendEvent(mapOf, bluetoothEvent);
    }

    /**
     * Returns false, with nothing sent, when permission is missing, the map is null, "id" or "cmd"
     * is not a String, there is no connected device or service, or encoding fails. "id" is only
     * checked for presence. True means the write was subscribed, not that it finished; the outcome
     * is logged by ResultConsumer kinds 3 and 4.
     */
    public final boolean writeCharacteristic(HashMap hashMap, ServiceCharacteristic serviceCharacteristic) {
        String str;
        if (checkPermission(this.activity) == PackageManager.PERMISSION_GRANTED && hashMap != null) {
            Object rawId = hashMap.get("id");
            if (rawId instanceof String) {
                str = (String) rawId;
            } else {
                str = null;
            }
            if (str != null) {
                Object rawCmd = hashMap.get("cmd");
                if (rawCmd instanceof String) {
                    str = (String) rawCmd;
                } else {
                    str = null;
                }
                if (str != null) {
                    BluetoothCharger bluetoothCharger = this.connectedDevice;
                    if (bluetoothCharger != null) {
                        n4.w_2 connection = bluetoothCharger.service;
                        if (connection != null) {
                            // The command text is sent as UTF-8 bytes. sendHello parses its
                            // command instead.
                            ByteBuilder command = DataFormat.encodeString(str, TextEncoding.UTF8);
                            if (command != null) {
                                log("Writing " + command.toStringValue() + " to characteristic");
                                UUID uuid = serviceCharacteristic.uuid;
                                byte[] bytes = K5.n_2.M0(command.bytes);
                                r4.C_2 rxConnection = (r4.C_2) connection;
                                h5.s_2 discovery = rxConnection.a();
                                r4.i_2 characteristicLookup = new r4.i_2(rxConnection, uuid, 1);
                                h5.s_2 characteristic = new u5.j_2(discovery, characteristicLookup, 0);
                                r4.i_2 write = new r4.i_2(rxConnection, bytes, 3);
                                ResultConsumer onSuccess = new ResultConsumer(this, 3);
                                ResultConsumer onFailure = new ResultConsumer(this, 4);
                                o5.d_2 observer = new o5.d_2(onSuccess, onFailure, 0);
                                Objects.requireNonNull(observer, "observer is null");
                                // Same failure handling as the reactive library's own subscribe
                                try {
                                    characteristic.d(new o5.d_2(observer, write, 1));
                                } catch (NullPointerException e) {
                                    throw e;
                                } catch (Throwable e) {
                                    M4.f.r0(e);
                                    // Any failure other than a NullPointerException reaches the
                                    // caller as a NullPointerException, with the original as its
                                    // cause.
                                    NullPointerException failure = new NullPointerException("subscribeActual failed");
                                    failure.initCause(e);
                                    throw failure;
                                }
                                // The observer is added only after subscribing succeeds, so
                                // disconnect can dispose a write still in flight. If subscribing
                                // throws, nothing is added.
                                compositeDisposable.a(observer);
                                return true;
                            }
                            return false;
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * The subscription goes into compositeDisposable, not notifySubscription, so it is disposed by
     * the container clear in disconnect. Values go to NotificationConsumer kind 0 and errors to
     * kind 1.
     */
    public final void subscribeNotifications(n4.w_2 connection, ServiceCharacteristic serviceCharacteristic) {
        UUID uuid = serviceCharacteristic.uuid;
        n4.m_2 setupMode = n4.m_2.COMPAT;
        r4.C_2 rxConnection = (r4.C_2) connection;
        h5.s_2 discovery = rxConnection.a();
        r4.i_2 characteristicLookup = new r4.i_2(rxConnection, uuid, 1);
        u5.j_2 characteristic = new u5.j_2(discovery, characteristicLookup, 0);
        r4.i_2 notificationSetup = new r4.i_2(rxConnection, setupMode, 2);
        i5.c_2 subscription = new s5.b_2(characteristic, notificationSetup, 1).j(IdentityFunction.INSTANCE, Integer.MAX_VALUE).o(new NotificationConsumer(this, serviceCharacteristic, 0), new NotificationConsumer(this, serviceCharacteristic, 1));
        compositeDisposable.a(subscription);
    }

    /**
     * A missing permission returns with no reply at all. Every other rejected input replies FALSE
     * to resultForwarder before returning.
     */
    public final void requestMtu(HashMap hashMap, ResultForwarder resultForwarder) {
        if (checkPermission(this.activity) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Integer mtu = null;
        String id = null;
        if (hashMap != null) {
            Object rawId = hashMap.get("id");
            if (rawId instanceof String) {
                id = (String) rawId;
            }
        }
        if (id == null) {
            resultForwarder.onResult(Boolean.FALSE);
            return;
        }
        if (hashMap != null) {
            Object rawMtu = hashMap.get("mtu");
            // "mtu" must be an Integer exactly. A Long or Double counts as missing and replies
            // FALSE.
            if (rawMtu instanceof Integer) {
                mtu = (Integer) rawMtu;
            }
        }
        if (mtu == null) {
            resultForwarder.onResult(Boolean.FALSE);
            return;
        }
        int intValue = mtu.intValue();
        BluetoothCharger bluetoothCharger = this.connectedDevice;
        if (bluetoothCharger == null) {
            resultForwarder.onResult(Boolean.FALSE);
            return;
        }
        n4.w_2 connection = bluetoothCharger.service;
        if (connection == null) {
            resultForwarder.onResult(Boolean.FALSE);
            return;
        }
        log("Requesting MTU " + intValue + " for " + bluetoothCharger.serial + " - " + id);
        r4.C_2 rxConnection = (r4.C_2) connection;
        t4.l_2 operationFactory = rxConnection.b;
        BluetoothGatt gatt = operationFactory.b;
        t4.s_2 gattCallback = operationFactory.d;
        r4.F_2 config = operationFactory.a;
        // The request uses the connection's own gatt, callback and config. Its outcome goes to
        // ConnectionCallback kinds 0 and 1 for this charger.
        t4.j_2 mtuRequest = new t4.j_2(config, gatt, gattCallback, intValue);
        h5.h_2 queued = ((v4.e_2) rxConnection.a).c(mtuRequest);
        t5.D_2 queuedResult = new t5.D_2(queued);
        p4.g_2 forwardResult = new p4.g_2(2, resultForwarder);
        h5.s_2 withResult = new r5.j_2(queuedResult, forwardResult, 2);
        ConnectionCallback onSuccess = new ConnectionCallback(this, bluetoothCharger, 0);
        ConnectionCallback onFailure = new ConnectionCallback(this, bluetoothCharger, 1);
        o5.d_2 observer = new o5.d_2(onSuccess, onFailure, 0);
        withResult.d(observer);
        compositeDisposable.a(observer);
    }

    /**
     * Despite the name, this starts a read of the Time characteristic. On success ResultConsumer
     * kind 1 emits TimeChanged; failures go to kind 2 and are only logged. Rejected inputs return
     * false.
     */
    public final boolean subscribeToTime(HashMap hashMap) {
        if (checkPermission(this.activity) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (hashMap == null) {
            return false;
        }
        Object rawId = hashMap.get("id");
        if ((rawId instanceof String ? (String) rawId : null) == null) {
            return false;
        }
        BluetoothCharger bluetoothCharger = this.connectedDevice;
        if (bluetoothCharger == null) {
            return false;
        }
        n4.w_2 connection = bluetoothCharger.service;
        if (connection == null) {
            return false;
        }
        UUID uuid = ServiceCharacteristic.Time.uuid;
        r4.C_2 rxConnection = (r4.C_2) connection;
        h5.s_2 discovery = rxConnection.a();
        r4.i_2 characteristicLookup = new r4.i_2(rxConnection, uuid, 1);
        h5.s_2 characteristic = new u5.j_2(discovery, characteristicLookup, 0);
        r4.k_2 read = new r4.k_2(2, rxConnection);
        ResultConsumer onSuccess = new ResultConsumer(this, 1);
        ResultConsumer onFailure = new ResultConsumer(this, 2);
        o5.d_2 observer = new o5.d_2(onSuccess, onFailure, 0);
        Objects.requireNonNull(observer, "observer is null");
        // Same failure handling as the reactive library's own subscribe
        try {
            characteristic.d(new o5.d_2(observer, read, 1));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            M4.f.r0(e);
            NullPointerException failure = new NullPointerException("subscribeActual failed");
            failure.initCause(e);
            throw failure;
        }
        compositeDisposable.a(observer);
        return true;
    }

    /**
     * "verbose" is applied before any check, so even a failed readiness check changes logging. The
     * checks run in order: activity, permission, adapter state, then manager. Only a non-null
     * manager yields a TagResult.
     */
    public final ScanResultParser checkScanReadiness(HashMap hashMap) {
        Object rawVerbose;
        Boolean bool = null;
        if (hashMap != null) {
            rawVerbose = hashMap.get("verbose");
        } else {
            rawVerbose = null;
        }
        if (rawVerbose instanceof Boolean) {
            bool = (Boolean) rawVerbose;
        }
        if (bool != null) {
            this.verbose = bool.booleanValue();
        }
        Activity activity = this.activity;
        if (activity == null) {
            log("Failed to obtain activity/context");
            return new ScanStatus(BluetoothScanState.Unknown);
        } else if (checkPermission(activity) != PackageManager.PERMISSION_GRANTED) {
            log("Failed due to permissions not being granted");
            return new ScanStatus(BluetoothScanState.MissingPermissions);
        } else {
            // This compares ordinals of AvailabilityState, so reordering that enum changes which
            // states block a scan. Ordinals other than 1 to 3 go on to the manager check.
            int stateOrdinal = getState().ordinal();
            if (stateOrdinal == 1) {
                return new ScanStatus(BluetoothScanState.NotAvailable);
            }
            if (stateOrdinal == 2) {
                return new ScanStatus(BluetoothScanState.NotEnabled);
            }
            if (stateOrdinal == 3) {
                return new ScanStatus(BluetoothScanState.MissingPermissions);
            }
            n4.t_2 client = this.manager;
            if (client != null) {
                return new TagResult(client);
            }
            log("Failed to obtain bluetooth LE scanner");
            return new ScanStatus(BluetoothScanState.Unknown);
        }
    }

    /**
     * The id must be in scannedDevices (checked first) or bondedDevices, otherwise nothing is torn
     * down. Once found, the teardown is global: every held operation and the connected device are
     * cleared, whichever device the id named.
     */
    public final boolean disconnect(HashMap hashMap) {
        String id;
        if (checkPermission(this.activity) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (hashMap != null) {
            Object rawId = hashMap.get("id");
            if (rawId instanceof String) {
                id = (String) rawId;
            } else {
                id = null;
            }
            if (id == null) {
                return false;
            }
            BluetoothCharger bluetoothCharger = (BluetoothCharger) this.scannedDevices.get(id);
            if (bluetoothCharger == null && (bluetoothCharger = (BluetoothCharger) this.bondedDevices.get(id)) == null) {
                return false;
            }
            log("Disconnecting from " + bluetoothCharger.serial + " - " + id);
            this.eventSubject.e(Done.INSTANCE);
            i5.b_2 disposables = this.compositeDisposable;
            // Dispose every held subscription while keeping the container usable
            clear:
            {
                if (!disposables.x) {
                    y5.h_2 resources;
                    synchronized (disposables) {
                        // Read again under the lock, since it may have changed after the first
                        // check.
                        if (disposables.x) {
                            break clear;
                        }
                        resources = (y5.h_2) disposables.y;
                        // The held set is taken and nulled under the lock, so i5.b_2.f runs on it
                        // after the lock is released.
                        disposables.y = null;
                    }
                    i5.b_2.f(resources);
                }
            }
            BluetoothCharger connectedCharger = this.connectedDevice;
            if (connectedCharger != null) {
                // Writes and reads check `service` for null, so clearing it stops them even
                // through a stale reference to this charger.
                connectedCharger.service = null;
            }
            this.connectedDevice = null;
            i5.c_2 subscription = this.notifySubscription;
            if (subscription != null) {
                subscription.d();
            }
            this.notifySubscription = null;
            return true;
        }
        return false;
    }

    /**
     * Output appears only while verbose is true. That flag is set from the "verbose" entry passed
     * to checkScanReadiness or startPairing.
     */
    public final void log(String str) {
        if (this.verbose) {
            Log.d("native: [Bluetooth]", str);
        }
    }

    /**
     * Events are dropped silently without an activity. Otherwise they are delivered on the UI
     * thread.
     */
    public final void sendEvent(Map map, BluetoothEvent bluetoothEvent) {
        Activity activity = this.activity;
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new EventTask(this, map, bluetoothEvent, 18));
    }

    /**
     * "verbose" is applied before the permission check. The permission is checked against
     * this.activity, while the receiver is registered on the `activity` argument. Returns true
     * once the device is found, even when bonding fails to start; the outcome then reaches only
     * the callback.
     */
    public final boolean startPairing(Activity activity, HashMap hashMap) {
        Object rawVerbose;
        Object rawId;
        Object rawPin;
        BluetoothCharger bluetoothCharger;
        if (hashMap != null) {
            rawVerbose = hashMap.get("verbose");
        } else {
            rawVerbose = null;
        }
        if (!(rawVerbose instanceof Boolean)) {
            rawVerbose = null;
        }
        Boolean bool = (Boolean) rawVerbose;
        this.verbose = bool != null ? bool.booleanValue() : this.verbose;
        if (checkPermission(this.activity) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (hashMap != null) {
            rawId = hashMap.get("id");
        } else {
            rawId = null;
        }
        if (!(rawId instanceof String)) {
            rawId = null;
        }
        String id = (String) rawId;
        if (id == null) {
            return false;
        }
        if (hashMap != null) {
            rawPin = hashMap.get("pin");
        } else {
            rawPin = null;
        }
        String pin = (String) (rawPin instanceof String ? rawPin : null);
        final BluetoothCharger scannedCharger = (BluetoothCharger) this.scannedDevices.get(id);
        if (scannedCharger == null) {
            LinkedHashMap linkedHashMap = this.bondedDevices;
            bluetoothCharger = (BluetoothCharger) linkedHashMap.get(id);
            if (bluetoothCharger == null) {
                return false;
            }
        } else {
            bluetoothCharger = scannedCharger;
        }
        // Set before the bonding outcome is known, so later writes target this device even if
        // pairing fails.
        this.connectedDevice = bluetoothCharger;
        final boolean verbose = this.verbose;
        CommandResultHandler callback = new CommandResultHandler(this, bluetoothCharger, id, 4);
        PairingSession session = this.pairingState;
        // Drops any receiver left from an earlier attempt before a new one may be registered.
        session.unregister(activity);
        bluetoothCharger.pairingState = PairingState.Pairing;
        session.verbose = verbose;
        // Ordinal 1 counts as already bonded and replies TRUE at once. Ordinal 2 counts as in
        // progress, with no reply here. Any other value starts bonding. This depends on the
        // declaration order of the bond state enum.
        final int bondState = bluetoothCharger.getBondState().ordinal();
        if (bondState == 1) {
            session.log("Bonded/Paired");
            bluetoothCharger.pairingState = PairingState.Normal;
            callback.onResult(Boolean.TRUE);
            return true;
        } else if (bondState == 2) {
            session.log("Bonding/Pairing in progress");
            return true;
        } else {
            session.receiver = new BondStateReceiver(bluetoothCharger, session, callback);
            // Registered before createBond so the first bond state broadcast cannot arrive
            // unheard.
            activity.registerReceiver(session.receiver, new IntentFilter("android.bluetooth.device.action.BOND_STATE_CHANGED"));
            p4.h_2 peripheral = bluetoothCharger.peripheral;
            session.log("Initiating bonding/pairing with " + peripheral.a.getAddress());
            if (peripheral.a.createBond()) {
                return true;
            }
            bluetoothCharger.pairingState = PairingState.PairingFailed;
            session.log("Failed to initiate bonding/pairing");
            callback.onResult(Boolean.FALSE);
            // Unregistered so the receiver does not outlive an attempt that never started.
            session.unregister(activity);
            return true;
        }
    }

    public final boolean writeConfig(HashMap hashMap) {
        return writeCharacteristic(hashMap, ServiceCharacteristic.Config);
    }

    public final boolean writeDebug(HashMap hashMap) {
        return writeCharacteristic(hashMap, ServiceCharacteristic.Debug);
    }

    public final boolean writeState(HashMap hashMap) {
        return writeCharacteristic(hashMap, ServiceCharacteristic.State);
    }

    public final boolean writeStructure(HashMap hashMap) {
        return writeCharacteristic(hashMap, ServiceCharacteristic.Structure);
    }

    /**
     * Same checks and return rules as writeCharacteristic. Here "cmd" goes through parseCommand, a
     * null parse returns false, and the outcome goes to ResultConsumer kinds 12 and 13.
     */
    public final boolean sendHello(HashMap hashMap) {
        ServiceCharacteristic serviceCharacteristic = ServiceCharacteristic.Hello;
        if (checkPermission(this.activity) == PackageManager.PERMISSION_GRANTED && hashMap != null) {
            Object rawId = hashMap.get("id");
            String cmd = null;
            if (!(rawId instanceof String)) {
                rawId = null;
            }
            if (rawId != null) {
                Object rawCmd = hashMap.get("cmd");
                if (rawCmd instanceof String) {
                    cmd = (String) rawCmd;
                }
                if (cmd != null) {
                    BluetoothCharger bluetoothCharger = this.connectedDevice;
                    if (bluetoothCharger != null) {
                        n4.w_2 connection = bluetoothCharger.service;
                        if (connection != null) {
                            ByteBuilder command = DataFormat.parseCommand(cmd);
                            if (command != null) {
                                log("Writing " + command.toStringValue() + " data to characteristic");
                                UUID uuid = serviceCharacteristic.uuid;
                                byte[] bytes = K5.n_2.M0(command.bytes);
                                r4.C_2 rxConnection = (r4.C_2) connection;
                                h5.s_2 discovery = rxConnection.a();
                                r4.i_2 characteristicLookup = new r4.i_2(rxConnection, uuid, 1);
                                h5.s_2 characteristic = new u5.j_2(discovery, characteristicLookup, 0);
                                r4.i_2 write = new r4.i_2(rxConnection, bytes, 3);
                                ResultConsumer onSuccess = new ResultConsumer(this, 12);
                                ResultConsumer onFailure = new ResultConsumer(this, 13);
                                o5.d_2 observer = new o5.d_2(onSuccess, onFailure, 0);
                                Objects.requireNonNull(observer, "observer is null");
                                // Same failure handling as the reactive library's own subscribe
                                try {
                                    characteristic.d(new o5.d_2(observer, write, 1));
                                } catch (NullPointerException e) {
                                    throw e;
                                } catch (Throwable e) {
                                    M4.f.r0(e);
                                    NullPointerException failure = new NullPointerException("subscribeActual failed");
                                    failure.initCause(e);
                                    throw failure;
                                }
                                compositeDisposable.a(observer);
                                return true;
                            }
                            return false;
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Any previous scan is disposed first, so a call that fails its readiness check leaves no scan
     * running. The failure state is returned instead of Scanning.
     */
    public final BluetoothScanState startScan(HashMap hashMap) {
        return scan(hashMap, 10, 11);
    }

    /**
     * Same readiness checks and scan as startScan, but each charger found is kept in bondedDevices
     * and emits ChargerFound (ResultConsumer kinds 8 and 9).
     */
    public final BluetoothScanState lookFor(HashMap hashMap) {
        return scan(hashMap, 8, 9);
    }

    /** The scan behind startScan and lookFor. */
    private BluetoothScanState scan(HashMap hashMap, int resultKind, int errorKind) {
        o5.g_2 previousScan = this.scanSubscription;
        if (previousScan != null) {
            l5.b_2.a(previousScan);
        }
        this.scanSubscription = null;
        ScanResultParser checkScanReadiness = checkScanReadiness(hashMap);
        if (checkScanReadiness instanceof ScanStatus) {
            return ((ScanStatus) checkScanReadiness).state;
        }
        if (!(checkScanReadiness instanceof TagResult)) {
            throw new UnmatchedCaseException(0);
        }
        TagResult tagResult = (TagResult) checkScanReadiness;
        x4.d_2 scanSettings = new x4.d_2(1, 1, 0L, 1, 3, true, true);
        x4.a_2[] scanFilters = {new x4.a_2(null, null, null, null, null, null, null, null, null, -1, null, null)};
        n4.t_2 client = tagResult.client;
        n4.r_2 scan = new n4.r_2(client, scanSettings, scanFilters);
        // startScan's results go to ResultConsumer kind 10 (scannedDevices and the Charger event),
        // and errors to kind 11, which only logs. The handle is kept so the next scan can dispose it.
        this.scanSubscription = (o5.g_2) new t5.o_2(scan, 0).o(new ResultConsumer(this, resultKind), new ResultConsumer(this, errorKind));
        return BluetoothScanState.Scanning;
    }

    /**
     * Same checks and return rules as sendHello, written to the Command characteristic; the
     * outcome goes to ResultConsumer kinds 5 and 6.
     */
    public final boolean sendCommand(HashMap hashMap) {
        if (checkPermission(this.activity) != PackageManager.PERMISSION_GRANTED || hashMap == null || !(hashMap.get("id") instanceof String)) {
            return false;
        }
        Object rawCmd = hashMap.get("cmd");
        BluetoothCharger bluetoothCharger = this.connectedDevice;
        if (!(rawCmd instanceof String) || bluetoothCharger == null || bluetoothCharger.service == null) {
            return false;
        }
        ByteBuilder command = DataFormat.parseCommand((String) rawCmd);
        if (command == null) {
            return false;
        }
        log("Writing " + command.toStringValue() + " command to characteristic");
        r4.C_2 rxConnection = (r4.C_2) bluetoothCharger.service;
        h5.s_2 characteristic = new u5.j_2(rxConnection.a(), new r4.i_2(rxConnection, ServiceCharacteristic.Command.uuid, 1), 0);
        o5.d_2 observer = new o5.d_2(new ResultConsumer(this, 5), new ResultConsumer(this, 6), 0);
        characteristic.d(new o5.d_2(observer, new r4.i_2(rxConnection, K5.n_2.M0(command.bytes), 3), 1));
        compositeDisposable.a(observer);
        return true;
    }

    /**
     * A null manager gives Unknown. Otherwise a missing adapter (adapter.a null) is checked first,
     * then location permission, adapter enabled and location services, in that order.
     */
    public final AvailabilityState getState() {
        n4.t_2 client = this.manager;
        n4.q_2 state;
        if (client != null) {
            w4.u_2 adapter = client.g;
            if (adapter.a != null) {
                w4.o_2 locationStatus = client.i;
                if (!locationStatus.a()) {
                    state = n4.q_2.LOCATION_PERMISSION_NOT_GRANTED;
                } else if (!adapter.a()) {
                    state = n4.q_2.BLUETOOTH_NOT_ENABLED;
                } else if (!locationStatus.b()) {
                    state = n4.q_2.LOCATION_SERVICES_NOT_ENABLED;
                } else {
                    state = n4.q_2.READY;
                }
            } else {
                state = n4.q_2.BLUETOOTH_NOT_AVAILABLE;
            }
        } else {
            state = null;
        }
        if (state == null) {
            return AvailabilityState.Unknown;
        }
        // The mapping goes by n4.q_2 ordinal: 0 gives NotAvailable, 1 PermissionsMissing, 2 and 3
        // NotEnabled, 4 Ready, and any other value throws. Reordering that enum changes the
        // result.
        int ordinal = state.ordinal();
        AvailabilityState availability;
        if (ordinal != 0) {
            if (ordinal != 1) {
                availability = AvailabilityState.NotEnabled;
                if (ordinal != 2 && ordinal != 3) {
                    if (ordinal != 4) {
                        throw new UnmatchedCaseException(0);
                    }
                    availability = AvailabilityState.Ready;
                }
            } else {
                availability = AvailabilityState.PermissionsMissing;
            }
        } else {
            availability = AvailabilityState.NotAvailable;
        }
        return availability;
    }
}
