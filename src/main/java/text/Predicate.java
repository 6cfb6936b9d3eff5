package text;

/**
 * A yes/no test on one value.
 */
public interface Predicate {
    boolean apply(Object input);
}
