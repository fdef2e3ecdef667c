// Stand-in for a DRM event dispatcher: its event target type.
package u1;

public final class g_2 {
    public interface a_2 {
        void a();
    }
}
