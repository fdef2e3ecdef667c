// Stand-in for a parcelable DRM data record: carried in a Bundle.
package b7;

import android.os.Parcel;
import android.os.Parcelable;

public final class d_2 implements Parcelable {
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel p, int f) {
    }
}
