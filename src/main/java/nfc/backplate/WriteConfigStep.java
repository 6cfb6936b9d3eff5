package nfc.backplate;

/**
 * Step carrying a BackplateConfig; Step.getCode reports it as 5.
 */
public final class WriteConfigStep extends Step {

    public final BackplateConfig config;

    public WriteConfigStep(BackplateConfig config) {
        super();
        this.config = config;
    }

}
