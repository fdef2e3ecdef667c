// Stand-in for a transport context: backend name, priority and extras; a() gives its builder.
package m6;

public abstract class s_2 {
    public static j_2.a_2 a() {
        return new j_2.a_2();
    }
}
