package nfc.backplate;

import java.util.UUID;

/**
 * The characteristics of the charger's one GATT service, each with its UUID.
 */
public enum ServiceCharacteristic {
    Config("5f3a0001-8c2d-4e6b-9a71-2d4c6e8f0b13"),
    Structure("5f3a0002-8c2d-4e6b-9a71-2d4c6e8f0b13"),
    State("5f3a0003-8c2d-4e6b-9a71-2d4c6e8f0b13"),
    Debug("5f3a0004-8c2d-4e6b-9a71-2d4c6e8f0b13"),
    Time("5f3a0005-8c2d-4e6b-9a71-2d4c6e8f0b13"),
    Hello("5f3a0006-8c2d-4e6b-9a71-2d4c6e8f0b13"),
    Command("5f3a0007-8c2d-4e6b-9a71-2d4c6e8f0b13");

    public final UUID uuid;

    ServiceCharacteristic(String uuid) {
        this.uuid = UUID.fromString(uuid);
    }
}
