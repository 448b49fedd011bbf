// A small replacement for the terminal OS (Poynt) SDK: only what this app calls.
package co.poynt.os.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Only passed through; it carries nothing across a binder. */
public class Payment implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<Payment> CREATOR = new Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel in) {
            return new Payment();
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };
}
