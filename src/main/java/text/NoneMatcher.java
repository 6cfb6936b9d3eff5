/*
 * Matcher that rejects every character and is shared through one static instance.
 */
package text;

import base.Preconditions;

public final class NoneMatcher extends DescribedMatcher {

	public static final NoneMatcher INSTANCE = new NoneMatcher();

	public NoneMatcher() {
	}

	@Override
	public boolean matches(char c) {
		return false;
	}

	@Override
	public int indexIn(int start, CharSequence sequence) {
		// Checks start against the length as the base scan does, then returns -1 without scanning.
		Preconditions.checkPositionIndexes(start, sequence.length());
		return -1;
	}

}
