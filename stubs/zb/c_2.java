// Stand-in for a shared instance: the handler makes b once, lazily.
package zb;

public final class c_2 {
    public static volatile c_2 b;
}
