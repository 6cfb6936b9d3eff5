/*
 * A static block scans Throwable's public methods once, when the class loads. It keeps the first
 * addSuppressed overload that takes exactly one Throwable parameter.
 */
package suppressed;

import util.Checks;

import java.lang.reflect.Method;

/**
 * Looks up Throwable.addSuppressed(Throwable) reflectively; the field stays null when it is missing.
 */
public abstract class SuppressedMethods {

    static {
        Method[] methods;
        Method addSuppressed;
        Method getSuppressed;
        methods = Throwable.class.getMethods();
        Checks.requireNotNull(methods);

        addSuppressed = null;
        for (Method method : methods) {
            if (!Checks.areEqual(method.getName(), "addSuppressed"))
                continue;

            Class<?>[] parameterTypes = method.getParameterTypes();
            Checks.requireValue(parameterTypes, "getParameterTypes(...)");

            // Other arities are skipped before the type check, so parameterTypes[0] is read only
            // when exactly one parameter exists.
            if (parameterTypes.length != 1)
                continue;

            // The parameter type must be exactly Throwable; a subclass or Object parameter does
            // not match.
            if (Checks.areEqual(parameterTypes.length == 1 ? parameterTypes[0] : null, Throwable.class)) {
                addSuppressed = method;
                break;
            }
        }
        addSuppressedMethod = addSuppressed;

        getSuppressed = null;
        // Matches getSuppressed by name alone, with no check on parameters, and keeps the first
        // method found.
        for (Method method : methods) {
            if (Checks.areEqual(method.getName(), "getSuppressed")) {
                getSuppressed = method;
                break;
            }
        }
    }
    /**
     * This field is assigned once, in the static block above, which a static final field requires.
     */
    public static final Method addSuppressedMethod;
}
