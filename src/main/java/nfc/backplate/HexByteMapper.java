package nfc.backplate;

import java.util.Arrays;

/**
 * Maps a number to two lowercase hex digits of its low byte; 255 gives "ff".
 */
public final class HexByteMapper extends T5.i_2 implements S5.l_2 {
    public static final HexByteMapper INSTANCE = new HexByteMapper(1);

    public HexByteMapper(int arity) {
        super(arity);
    }

    @Override
    public final Object d(Object value) {
        return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(((Number) value).byteValue())}, 1));
    }
}
