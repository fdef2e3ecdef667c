// Stand-in for the codec util: the ranking type.
package y1;

public final class s_2 {
    public interface f_2 {
        int c(Object o);
    }
}
