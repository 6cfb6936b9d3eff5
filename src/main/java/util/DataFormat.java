package util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import collections.ByteArrays;
import nfc.backplate.HexByteMapper;
import nfc.backplate.TextEncoding;
import provider.ByteBuilder;

/**
 * Bytes to and from text: lowercase hex, little-endian numbers, and encoded strings.
 */
public final class DataFormat {
    private DataFormat() {
    }

    /** Lowercase hex, two digits a byte, as HexByteMapper gives them. */
    public static String format(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte value : bytes) {
            builder.append(HexByteMapper.INSTANCE.onResult(value));
        }
        return builder.toString();
    }

    /** Hex text to bytes; null for an odd length or a character that is not a hex digit. */
    public static ByteBuilder parseCommand(String hex) {
        if (hex.length() % 2 != 0) {
            return null;
        }
        ByteBuilder out = new ByteBuilder();
        for (int i = 0; i < hex.length(); i += 2) {
            int high = Character.digit(hex.charAt(i), 16);
            int low = Character.digit(hex.charAt(i + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            out.writeByte((byte) (high * 16 + low));
        }
        return out;
    }

    public static ByteBuilder fromUByte(byte value) {
        return fromBuffer(ByteBuffer.allocate(1).put(value));
    }

    public static ByteBuilder fromUShort(short value) {
        return fromBuffer(ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(value));
    }

    public static ByteBuilder fromUInt(int value) {
        return fromBuffer(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value));
    }

    public static ByteBuilder fromULong(long value) {
        return fromBuffer(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value));
    }

    private static ByteBuilder fromBuffer(ByteBuffer buffer) {
        return new ByteBuilder(ByteArrays.toArrayList(buffer.array()));
    }

    /** The text's bytes in the given encoding; null where ASCII cannot hold a character. */
    public static ByteBuilder encodeString(String text, TextEncoding encoding) {
        if (encoding == TextEncoding.Ascii && !StandardCharsets.US_ASCII.newEncoder().canEncode(text)) {
            return null;
        }
        return new ByteBuilder(ByteArrays.toArrayList(text.getBytes(encoding == TextEncoding.Ascii ? StandardCharsets.US_ASCII : StandardCharsets.UTF_8)));
    }

    /** UTF-8 bytes ended by a zero byte. */
    public static ByteBuilder encodeText(String text) {
        ByteBuilder out = encodeString(text, TextEncoding.UTF8);
        out.writeByte((byte) 0);
        return out;
    }

    /** UTF-8 bytes cut or zero-padded to exactly length bytes. */
    public static ByteBuilder encodeTextPadded(String text, int length) {
        ByteBuilder out = encodeString(text, TextEncoding.UTF8);
        ByteBuilder fixed = new ByteBuilder(out.bytes.subList(0, Math.min(length, out.bytes.size())));
        while (fixed.bytes.size() < length) {
            fixed.writeByte((byte) 0);
        }
        return fixed;
    }
}
