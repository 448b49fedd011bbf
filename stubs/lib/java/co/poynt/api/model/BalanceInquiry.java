// A small replacement for the terminal OS (Poynt) SDK: only what this app calls.
package co.poynt.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Only passed through; it carries nothing across a binder. */
public class BalanceInquiry implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<BalanceInquiry> CREATOR = new Creator<BalanceInquiry>() {
        @Override
        public BalanceInquiry createFromParcel(Parcel in) {
            return new BalanceInquiry();
        }

        @Override
        public BalanceInquiry[] newArray(int size) {
            return new BalanceInquiry[size];
        }
    };
}
