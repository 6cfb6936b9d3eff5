/*
 * Base for single-character tests: subclasses define matches, apply adapts it to Predicate, and
 * indexIn scans forward for the first match.
 */
package text;

import base.Preconditions;

public abstract class CharMatcher implements Predicate {
	public abstract boolean matches(char c);

	@Override
	public final boolean apply(Object c) {
		// Unboxing means a null argument or a non-Character argument throws.
		return this.matches((Character) c);
	}

	public int indexIn(int start, CharSequence sequence) {
		int length = sequence.length();
		Preconditions.checkPositionIndexes(start, length);

		for (int i = start; i < length; ++i) {
			if (this.matches(sequence.charAt(i))) {
				return i;
			}
		}

		// Reached when no character at index start or later matches.
		return -1;
	}

}
