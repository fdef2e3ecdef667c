// Stand-in for a playback error: kind, code and detail.
package x6;

public final class m_2 {
    public final int a, b;
    public final a0_2 c;

    public m_2(int a, int b, a0_2 c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
