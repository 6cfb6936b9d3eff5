package nfc.backplate;

import errors.UnmatchedCaseException;
import util.Checks;

/**
 * getCode yields 0–6 and 8; 7 is never produced. A subclass not listed there makes getCode throw
 * UnmatchedCaseException. FixedStep instances are matched by identity, the other steps by type.
 */
public abstract class Step {

    /** Numeric code identifying the kind of step */
    public final int getCode() {

        int step = 0;
        if (Checks.areEqual(this, FixedStep.fail)) {
            step = 0;
        } else if (Checks.areEqual(this, FixedStep.begin)) {
            step = 1;
        } else if (Checks.areEqual(this, FixedStep.verify)) {
            step = 2;
        } else if (Checks.areEqual(this, FixedStep.finish)) {
            step = 3;
        } else if (this instanceof ConfigStep) {
            step = 4;
        } else if (this instanceof WriteConfigStep) {
            step = 5;
        } else if (Checks.areEqual(this, FixedStep.skip)) {
            step = 6;
        } else if (this instanceof ReadConfigStep) {
            step = 8;
        } else {
            throw new UnmatchedCaseException(0);
        }
        return step;
    }
}
