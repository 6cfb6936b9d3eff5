/*
 * Matches one fixed character and shows that character's code as four hex digits in toString.
 */
package text;

public final class SingleChar extends CharMatcher {

	public final char expected;

	public SingleChar(char expected) {
		this.expected = expected;
	}

	@Override
	public boolean matches(char c) {
		return c == this.expected;
	}

	@Override
	public String toString() {
		char[] chars = new char[4];

		// Four hex digits, most significant first.
		for (int i = 3; i >= 0; --i) {
			// Shifts by 12, 8, 4 and 0 and keeps the low nibble each time, so 'A' (0x41) gives
			// digits 0, 0, 4, 1, which read "0041".
			chars[3 - i] = "0123456789ABCDEF".charAt(this.expected >> i * 4 & 15);
		}

		return "CharMatcher.is('" + String.copyValueOf(chars) + "')";
	}
}
