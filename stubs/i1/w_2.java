// Stand-in for the player: its listener type.
package i1;

public final class w_2 {
    public interface b_2 {
        void f0(p1.k_2 error);

        void i();
    }
}
