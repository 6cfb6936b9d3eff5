package nfc.backplate;

import java.util.List;

/**
 * PluginModel loads this list into the equalizer reader's commands when the model is built. Order
 * of entries is kept.
 */
public abstract class MagicBytes {
    public static final List magicBytes;

    static {
        // Each entry: a 4-byte tag password and its 2-byte acknowledge
        List firstPassword = M4.f.V(new Byte[]{(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00});
        List firstAcknowledge = M4.f.V(new Byte[]{(byte) 0x00, (byte) 0x00});
        EqualizerPassword first = new EqualizerPassword(firstPassword, firstAcknowledge);
        List secondPassword = M4.f.V(new Byte[]{(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00});
        List secondAcknowledge = M4.f.V(new Byte[]{(byte) 0x00, (byte) 0x00});
        magicBytes = M4.f.V(new EqualizerPassword[]{first, new EqualizerPassword(secondPassword, secondAcknowledge)});
    }
}
