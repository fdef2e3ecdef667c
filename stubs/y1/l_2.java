// Stand-in for codec info: its name.
package y1;

public final class l_2 {
    public final String a;

    public l_2(String a) {
        this.a = a;
    }
}
