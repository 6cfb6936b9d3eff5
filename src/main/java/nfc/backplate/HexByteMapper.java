package nfc.backplate;

import functions.ResultCallback;
import lambdas.LambdaBase;

import java.util.Arrays;

/**
 * Maps a number to two lowercase hex digits of its low byte; 255 gives "ff".
 */
public final class HexByteMapper extends LambdaBase implements ResultCallback {
    public static final HexByteMapper INSTANCE = new HexByteMapper(1);

    public HexByteMapper(int arity) {
        super(arity);
    }

    @Override
    public final Object onResult(Object value) {
        return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(((Number) value).byteValue())}, 1));
    }
}
