/*
 * Holds the options for one backplate session: the allowed sites, the tag ids to skip, the config
 * kind and an optional target tag. The no-argument constructor gives empty lists, Full and no
 * target. The four-argument constructor passes every field except targetTagId through
 * Checks.requireParam. equals, hashCode and toString cover all four fields.
 */
package nfc.backplate;

import java.util.ArrayList;
import java.util.List;

import collections.EmptyItems;
import util.Checks;

public final class BackplateConfigureArguments {
    public final List allowedSites;
    /**
     * Tag ids that are already configured. onTagDiscovered ends the session with skip when the
     * scanned id is in this list.
     */
    public final ArrayList existingBackplates;
    public final BackplateConfigType type;
    /**
     * When non-null, only a tag with this id is written. Any other tag ends the session with a
     * ReadConfigStep that carries only that tag's id.
     */
    public final String targetTagId;

    public BackplateConfigureArguments() {
        this(EmptyItems.INSTANCE, new ArrayList(), BackplateConfigType.Full, null);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BackplateConfigureArguments)) {
            return false;
        }
        BackplateConfigureArguments backplateConfigureArguments = (BackplateConfigureArguments) obj;
        return Checks.areEqual(this.allowedSites, backplateConfigureArguments.allowedSites) && Checks.areEqual(this.existingBackplates, backplateConfigureArguments.existingBackplates) && this.type == backplateConfigureArguments.type && Checks.areEqual(this.targetTagId, backplateConfigureArguments.targetTagId);
    }

    public final int hashCode() {
        // Folds the fields in declaration order, multiplying by 31 at each step. A null
        // targetTagId adds 0, so it hashes the same way equals treats it.
        int hashCode = (this.type.hashCode() + ((this.existingBackplates.hashCode() + (this.allowedSites.hashCode() * 31)) * 31)) * 31;
        String targetTagId = this.targetTagId;
        return hashCode + (targetTagId == null ? 0 : targetTagId.hashCode());
    }

    public final String toString() {
        return "BackplateConfigureArguments(allowedSites=" + this.allowedSites + ", existingBackplates=" + this.existingBackplates + ", type=" + this.type + ", targetTagId=" + this.targetTagId + ")";
    }

    public BackplateConfigureArguments(List allowedSites, ArrayList existingBackplates, BackplateConfigType configType, String targetTagId) {
        Checks.requireParam(allowedSites, "allowedSites");
        Checks.requireParam(existingBackplates, "existingBackplates");
        Checks.requireParam(configType, "type");
        this.allowedSites = allowedSites;
        this.existingBackplates = existingBackplates;
        this.type = configType;
        this.targetTagId = targetTagId;
    }
}
