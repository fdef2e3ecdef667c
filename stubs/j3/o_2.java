// Stand-in for the subtitle parser: its factory type.
package j3;

public interface o_2 {
    interface a_2 {
    }
}
