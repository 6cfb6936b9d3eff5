package S4;

/**
 * Stand-in for the host engine's permission-result listener; true when it took the result.
 */
public interface t_2 {
    boolean b(int requestCode, String[] permissions, int[] grantResults);
}
