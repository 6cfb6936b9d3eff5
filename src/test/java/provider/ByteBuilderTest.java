package provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import collections.ByteArrays;
import java.nio.charset.StandardCharsets;
import nfc.backplate.TextEncoding;
import org.junit.Test;

public class ByteBuilderTest {

    private static ByteBuilder of(byte... bytes) {
        return new ByteBuilder(ByteArrays.asList(bytes));
    }

    @Test
    public void toTextDecodesWithAnEncodingAndStopsAtZeroWithout() {
        ByteBuilder text = new ByteBuilder(ByteArrays.asList("h\u00e9".getBytes(StandardCharsets.UTF_8)));
        assertEquals("h\u00e9", text.toText(TextEncoding.UTF8));
        assertEquals("ab", of((byte) 'a', (byte) 'b', (byte) 0, (byte) 'c').toText(null));
        assertNull(of((byte) 'a').toText(null));
        assertNull(new ByteBuilder().toText(TextEncoding.UTF8));
    }

    @Test
    public void prefixKeepsTheLastBytesInOrder() {
        assertEquals("0405", of((byte) 1, (byte) 2, (byte) 3, (byte) 4, (byte) 5).prefix(2).toStringValue());
    }

    @Test
    public void toStringValueIsLowercaseHex() {
        assertEquals("0aff00", of((byte) 0x0A, (byte) 0xFF, (byte) 0).toStringValue());
    }
}
