/*
 * A consent type's status; merge and hasValues skip UNINITIALIZED as unset.
 */
package measurement;

public enum ConsentStatus {
    UNINITIALIZED,
    GRANTED,
    DENIED
}
