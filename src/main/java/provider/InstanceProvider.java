/*
 * Provider and Lazy whose get call returns the object given at construction each time.
 */
package provider;

import lazy.Lazy;

public final class InstanceProvider implements Provider, Lazy {
	public final Object instance;

	public InstanceProvider(Object instance) {

		this.instance = instance;
	}

	@Override
	public Object get() {
		return instance;
	}
}
