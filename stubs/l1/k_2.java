// Stand-in for the listener set: its event and flags callback types.
package l1;

public final class k_2 {
    public interface a_2 {
        void invoke(Object o);
    }

    public interface b_2 {
        void j(Object o, i1.k_2 flags);
    }
}
