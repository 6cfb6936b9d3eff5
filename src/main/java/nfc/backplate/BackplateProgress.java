/*
 * Mutable counters for a config write: total is the payload size in bytes and transmitted is the
 * number of bytes acknowledged so far. startWrite resets both, writeBlocks raises transmitted in
 * steps of 4, and updateProgress reads them.
 */
package nfc.backplate;

public final class BackplateProgress {
    public int total = 0;
    public int transmitted = 0;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BackplateProgress)) {
            return false;
        }
        BackplateProgress backplateProgress = (BackplateProgress) obj;
        return this.total == backplateProgress.total && this.transmitted == backplateProgress.transmitted;
    }

    public final int hashCode() {
        return (this.total * 31) + this.transmitted;
    }

    public final String toString() {
        return "BackplateProgress(total=" + this.total + ", transmitted=" + this.transmitted + ")";
    }
}
