package suppressed;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class SuppressedMethodsTest {

    @Test
    public void addSuppressedMethodAddsToTheThrowable() throws Exception {
        Throwable outer = new Exception();
        Throwable inner = new Exception();
        SuppressedMethods.addSuppressedMethod.invoke(outer, inner);
        assertSame(inner, outer.getSuppressed()[0]);
    }
}
