// Stand-in for an error detail: holds one number.
package x6;

public final class a0_2 {
    public final int a;

    public a0_2(int a) {
        this.a = a;
    }
}
