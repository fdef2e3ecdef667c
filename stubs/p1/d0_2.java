// Stand-in for an error detail: holds one number.
package p1;

public final class d0_2 {
    public final int a;

    public d0_2(int a) {
        this.a = a;
    }
}
