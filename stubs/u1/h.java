// Stand-in for a DRM session manager: its release callback type.
package u1;

public final class h {
    public interface b_2 {
        void release();
    }
}
