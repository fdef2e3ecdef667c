// Stand-in for a callback type: the handler only carries it.
package s8;

public final class j_2 {
    public interface a_2 {
    }
}
