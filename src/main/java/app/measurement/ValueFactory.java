/*
 * Produces a new value on each call to create.
 */
package app.measurement;

public interface ValueFactory {
    Object create();
}
