// Stand-in for the transport priority: b(int) gives the value at that number.
package w6;

public enum a_2 {
    d, e, f;

    public static a_2 b(int i) {
        return values()[i];
    }
}
