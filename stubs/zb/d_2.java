// Stand-in for a component type: the container gathers its instances as a set.
package zb;

public interface d_2 {
}
