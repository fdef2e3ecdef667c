// Stand-in for the component factory type: e builds from the container.
package ta;

public interface d_2 {
    Object e(v_2 container);
}
