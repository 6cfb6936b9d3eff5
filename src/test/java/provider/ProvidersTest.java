package provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import supply.Supplier;

public class ProvidersTest {

    @Test
    public void scopedProviderAsksItsFactoryOnce() {
        int[] calls = new int[1];
        Supplier scoped = ScopedProvider.of(() -> new Object[] {calls[0]++});
        assertSame(scoped, ScopedProvider.of(scoped));
        assertSame(scoped.get(), scoped.get());
        assertEquals(1, calls[0]);
    }

    @Test
    public void scopedProviderRefusesARecursiveDifferentResult() {
        Supplier[] self = new Supplier[1];
        int[] depth = new int[1];
        self[0] = ScopedProvider.of(() -> depth[0]++ == 0 ? "outer " + self[0].get() : "inner");
        try {
            self[0].get();
            fail();
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("inner & outer inner"));
        }
    }

    @Test
    public void delegatingProviderFailsUntilItsDelegateIsSet() {
        DelegatingProvider provider = new DelegatingProvider();
        try {
            provider.get();
            fail();
        } catch (IllegalStateException expected) {
        }
        provider.provider = () -> "value";
        assertEquals("value", provider.get());
    }
}
