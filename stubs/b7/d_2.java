// Stand-in for a parcelable DRM data record: carried in a Bundle.
package b7;

import android.os.Parcel;
import android.os.Parcelable;

public final class d_2 implements Parcelable {
    // Nothing is written, so a new record is read back.
    public static final Parcelable.Creator<d_2> CREATOR = new Parcelable.Creator<d_2>() {
        @Override
        public d_2 createFromParcel(Parcel p) {
            return new d_2();
        }

        @Override
        public d_2[] newArray(int size) {
            return new d_2[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel p, int f) {
    }
}
