// Stand-in for the event store's encoding: a constant object.
package j6;

public final class b_2 {
}
