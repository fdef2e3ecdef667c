// Stand-in for a playback error: kind, code and detail.
package p1;

public final class k_2 {
    public final int a, b;
    public final d0_2 c;

    public k_2(int a, int b, d0_2 c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
