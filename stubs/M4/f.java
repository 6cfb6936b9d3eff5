package M4;

import java.util.List;

import util.Checks;

/**
 * Stand-in for the Kotlin runtime's intrinsics under their shrunk name: equality, the null checks,
 * listOf and the fatal-error rethrow.
 */
public final class f {
    private f() {
    }

    public static boolean b(Object first, Object second) {
        return Checks.areEqual(first, second);
    }

    public static void i(Object value) {
        Checks.requireNotNull(value);
    }

    public static void k(Object value, String expression) {
        Checks.requireValue(value, expression);
    }

    public static void l(Object value, String name) {
        Checks.requireParam(value, name);
    }

    public static <T> List<T> V(T[] items) {
        return Checks.listOf(items);
    }

    /** Rethrows errors no caller should swallow. */
    public static void r0(Throwable error) {
        if (error instanceof VirtualMachineError || error instanceof LinkageError) {
            throw (Error) error;
        }
    }
}
