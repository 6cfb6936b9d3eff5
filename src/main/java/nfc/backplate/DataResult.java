package nfc.backplate;

import provider.ByteBuilder;

/**
 * Result that carries a ByteBuilder payload.
 */
public final class DataResult extends Result {

    public final ByteBuilder data;

    public DataResult(ByteBuilder data) {
        this.data = data;
    }
}
