package nfc.backplate;

import java.util.List;

import util.Checks;

/**
 * One authentication candidate: the bytes sent after 0x1B and the reply expected back. Only the
 * first two response bytes are compared.
 */
public final class EqualizerPassword {
    public final List<Byte> command;
    public final List<Byte> response;

    public EqualizerPassword(List<Byte> command, List<Byte> response) {
        this.command = command;
        this.response = response;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EqualizerPassword)) {
            return false;
        }
        EqualizerPassword other = (EqualizerPassword) o;
        if (!Checks.areEqual(command, other.command)) {
            return false;
        }
        if (!Checks.areEqual(response, other.response)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Both lists must be non-null here, even though equals accepts null.
        int result = command.hashCode() * 31;
        return response.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "EqualizerPassword(command=" + command + ", response=" + response + ")";
    }
}
