package nfc.backplate;

/**
 * Step carrying a BackplateConfig; Step.getCode reports it as 8.
 */
public final class ReadConfigStep extends Step {

    public final BackplateConfig config;

    public ReadConfigStep(BackplateConfig config) {
        super();
        this.config = config;
    }

}
