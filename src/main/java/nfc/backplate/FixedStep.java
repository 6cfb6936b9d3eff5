package nfc.backplate;

/**
 * Shared instances are matched by identity in Step.getCode, since equals is not overridden here.
 */
public final class FixedStep extends Step {

    public static final FixedStep begin = new FixedStep();
    public static final FixedStep finish = new FixedStep();
    public static final FixedStep verify = new FixedStep();
    public static final FixedStep skip = new FixedStep();
    public static final FixedStep fail = new FixedStep();

}
