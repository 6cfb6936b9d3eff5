package X5;

/**
 * Stand-in for the Kotlin runtime's text helpers: lastIndex and replace.
 */
public final class g_2 {
    private g_2() {
    }

    public static int I0(CharSequence text) {
        return text.length() - 1;
    }

    public static String S0(String text, String oldValue, String newValue) {
        return text.replace(oldValue, newValue);
    }
}
