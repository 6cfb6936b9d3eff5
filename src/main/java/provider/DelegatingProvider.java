package provider;

import supply.Supplier;

/**
 * Provider that forwards to a delegate set later; reading it before the delegate is set fails.
 */
public final class DelegatingProvider implements Provider {

	public Supplier provider;

	@Override
	@SuppressWarnings("unchecked")
	public Object get() {
		Supplier provider = this.provider;
		if (provider == null) {
			throw new IllegalStateException();
		}

		return provider.get();
	}
}
