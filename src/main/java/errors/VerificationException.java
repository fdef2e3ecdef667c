/*
 * An unchecked exception that carries the message of a failed phone verification.
 */
package errors;

public final class VerificationException extends RuntimeException {
    public VerificationException(String message) {
        super(message);
    }
}
