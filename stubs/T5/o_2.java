package T5;

/**
 * Stand-in for the Kotlin runtime's mutable int holder.
 */
public final class o_2 {
    public int w;
}
