// A small replacement for the terminal OS (Poynt) SDK: only what this app calls.
package co.poynt.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Only passed through; it carries nothing across a binder. */
public class EMVData implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<EMVData> CREATOR = new Creator<EMVData>() {
        @Override
        public EMVData createFromParcel(Parcel in) {
            return new EMVData();
        }

        @Override
        public EMVData[] newArray(int size) {
            return new EMVData[size];
        }
    };
}
