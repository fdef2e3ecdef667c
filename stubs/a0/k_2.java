// Stand-in for a string helper: joins a text and a number.
package a0;

public final class k_2 {
    public static String l(String s, int i) {
        return s + i;
    }
}
