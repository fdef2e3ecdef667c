// Stand-in for the image decoder exception: checked, keeps its cause.
package x1;

public final class d_2 extends Exception {
    public d_2(String m, Throwable cause) {
        super(m, cause);
    }

    public d_2(Throwable cause) {
        super(cause);
    }
}
