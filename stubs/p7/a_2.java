// Stand-in for parcelable metadata: carried in a Bundle.
package p7;

import android.os.Parcel;
import android.os.Parcelable;

public final class a_2 implements Parcelable {
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel p, int f) {
    }
}
