package nfc.backplate;

public enum PairingState {
    Normal,
    Pairing,
    PairingFailed,
    PairingRejected
}
