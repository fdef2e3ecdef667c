// Stand-in for the player: its listener type.
package x6;

public final class w0_2 {
    public interface b_2 {
        void U(m_2 error);

        void i();

        void F();
    }
}
