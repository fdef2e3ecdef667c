// Stand-in for an error code holder: one constant.
package p1;

public final class y_2 {
    public static final int c0 = 1003;
}
