// Stand-in for the listener event flags: passed to j, nothing read.
package i1;

public final class k_2 {
}
