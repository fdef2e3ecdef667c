/*
 * Holds one method, fail, which throws NullPointerException on every call.
 */
package app.media;

public final class PlaceholderStub {
    public final void fail() {
        throw null;
    }
}
