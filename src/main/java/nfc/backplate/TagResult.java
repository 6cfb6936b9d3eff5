package nfc.backplate;

/**
 * Parser result carrying a single tag field.
 */
public final class TagResult extends ScanResultParser {
    public final n4.t_2 tag;

    public TagResult(n4.t_2 tag) {
        this.tag = tag;
    }
}
