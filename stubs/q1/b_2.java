// Stand-in for the analytics listener: its callbacks and nested event time type.
package q1;

public interface b_2 {
    void J();

    void O();

    void h0();

    void q0();

    interface a_2 {
    }
}
