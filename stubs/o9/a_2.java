// Stand-in for the preconditions: j fails on a false argument.
package o9;

public final class a_2 {
    public static void j(boolean ok) {
        if (!ok) {
            throw new IllegalArgumentException();
        }
    }
}
