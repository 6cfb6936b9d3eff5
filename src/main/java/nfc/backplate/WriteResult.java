/*
 * Outcome that writeBlocks hands to its completion when a page-write chain ends.
 */
package nfc.backplate;

public enum WriteResult {
    Failure,
    InvalidResponse,
    Success,
    LostConnection;

    WriteResult() {
    }
}
