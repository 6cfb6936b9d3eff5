package lambdas;

/**
 * Base of the function objects; arity is the number of arguments onResult takes.
 */
public abstract class LambdaBase {
    public final int arity;

    protected LambdaBase(int arity) {
        this.arity = arity;
    }
}
