package auth;

import errors.VerificationException;

/** Handed in by the app to learn that a phone verification failed. */
public interface PhoneAuthActivityStopCallback {
    void onVerificationFailed(VerificationException exception);
}
