/*
 * The kinds of measurement endpoint: unknown, client, service or remote.
 */
package app.measurement;

public enum ServiceType {
    UNKNOWN, CLIENT, SERVICE, REMOTE
}
