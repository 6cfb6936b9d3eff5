/*
 * Classes a password-auth reply; authenticatePwd maps the reply's status bytes onto these values.
 */
package nfc.backplate;

public enum PwdAuthResult {
    Failure,
    Blank,
    Success,
    Unknown;

    PwdAuthResult() {
    }
}
