package text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class CharMatcherTest {

    private static void assertOutOfBounds(CharMatcher matcher, int start, String text) {
        try {
            matcher.indexIn(start, text);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void indexInSearchesFromStartWithinBounds() {
        SingleChar b = new SingleChar('b');
        assertEquals(1, b.indexIn(0, "abcb"));
        assertEquals(3, b.indexIn(2, "abcb"));
        assertEquals(-1, b.indexIn(4, "abcb"));
        assertOutOfBounds(b, 5, "abcb");
        assertOutOfBounds(b, -1, "abcb");
    }

    @Test
    public void noneMatcherFindsNothingButChecksBounds() {
        assertEquals(-1, NoneMatcher.INSTANCE.indexIn(0, "abc"));
        assertOutOfBounds(NoneMatcher.INSTANCE, 4, "abc");
        assertEquals("CharMatcher.none()", NoneMatcher.INSTANCE.toString());
    }

    @Test
    public void singleCharShowsFourHexDigitsMostSignificantFirst() {
        assertEquals("CharMatcher.is('12AB')", new SingleChar('\u12ab').toString());
    }
}
