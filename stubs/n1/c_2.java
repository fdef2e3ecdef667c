// Stand-in for the bitmap util: decodes bytes with BitmapFactory.
package n1;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

public final class c_2 {
    public static Bitmap a(byte[] data, int length) throws IOException {
        Bitmap b = BitmapFactory.decodeByteArray(data, 0, length);
        if (b == null) {
            throw new i1.t("Could not decode image data");
        }
        return b;
    }
}
