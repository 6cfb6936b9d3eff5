package nfc.backplate;

/**
 * ResultForwarder maps these by ordinal, so keep the declaration order.
 */
public enum WifiConnectState {
    SsidMissing, PlatformNotSupported, Connected, Failed
    ;
}
