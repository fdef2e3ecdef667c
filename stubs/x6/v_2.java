// Stand-in for an error code holder: one constant.
package x6;

public final class v_2 {
    public static final int e0 = 1003;
}
