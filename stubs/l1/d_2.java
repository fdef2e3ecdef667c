// Stand-in for a consumer type: accept takes one object.
package l1;

public interface d_2 {
    void accept(Object o);
}
