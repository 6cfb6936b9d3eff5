package provider;

import lazy.Lazy;

import supply.Supplier;

/**
 * A {@link Supplier} that is memoized using double-checked locking and also provides access
 * to lazy instances.
 */
public final class ScopedProvider implements Supplier, Lazy {

	public static final Object UNINITIALIZED = new Object();

	@SuppressWarnings("unchecked")
	public static Supplier of(Supplier provider) {
		if (provider == null) {
			throw new NullPointerException();
		}
		return provider instanceof ScopedProvider ?
				provider :
				new ScopedProvider(provider);
	}

	public volatile Object value = UNINITIALIZED;

	public volatile Supplier factory;

	public ScopedProvider(Supplier provider) {
		this.factory = provider;
	}

	@Override
	public Object get() {
		var result = value;

		if (result == UNINITIALIZED) {
			synchronized (this) {
				result = value;
				if (result == UNINITIALIZED) {
					result = factory.get();

					var value = this.value;

					// We have to recheck for a reentrant initializations here once we have the lock
					if (value != UNINITIALIZED && value != result) {
						throw new IllegalStateException(
								"Scoped provider was invoked recursively returning "
										+ "different results: "
										+ value
										+ " & "
										+ result
										+ ". This is likely due to a circular dependency.");
					}

					this.value = result;

					factory = null;
				}
			}
		}
		return result;
	}
}
