// Stand-in for the ID3 decoder: the frame predicate type.
package a3;

public interface g_2 {
    interface a_2 {
        boolean g(int i, int a, int b, int c, int d);
    }
}
