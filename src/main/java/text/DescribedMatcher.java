/*
 * Gives a matcher a fixed description that toString returns, and subclasses cannot override
 * toString.
 */
package text;

public abstract class DescribedMatcher extends CharMatcher {

	public final String description;

	public DescribedMatcher() {
		this.description = "CharMatcher.none()";
	}

	@Override
	public final String toString() {
		return this.description;
	}

}
