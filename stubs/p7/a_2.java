// Stand-in for parcelable metadata: carried in a Bundle.
package p7;

import android.os.Parcel;
import android.os.Parcelable;

public final class a_2 implements Parcelable {
    // Nothing is written, so a new record is read back.
    public static final Parcelable.Creator<a_2> CREATOR = new Parcelable.Creator<a_2>() {
        @Override
        public a_2 createFromParcel(Parcel p) {
            return new a_2();
        }

        @Override
        public a_2[] newArray(int size) {
            return new a_2[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel p, int f) {
    }
}
