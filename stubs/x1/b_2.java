// Stand-in for the bitmap loader: its decoder type.
package x1;

import android.graphics.Bitmap;

public final class b_2 {
    public interface a_2 {
        Bitmap k(byte[] data, int length) throws d_2;
    }
}
