package nfc.backplate;

/**
 * Step carrying a BackplateConfig; Step.getCode reports it as 4.
 */
public final class ConfigStep extends Step {

    public final BackplateConfig config;

    public ConfigStep(BackplateConfig config) {
        super();
        this.config = config;
    }
}
