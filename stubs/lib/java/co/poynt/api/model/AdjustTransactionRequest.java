// A small replacement for the terminal OS (Poynt) SDK: only what this app calls.
package co.poynt.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Only passed through; it carries nothing across a binder. */
public class AdjustTransactionRequest implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<AdjustTransactionRequest> CREATOR = new Creator<AdjustTransactionRequest>() {
        @Override
        public AdjustTransactionRequest createFromParcel(Parcel in) {
            return new AdjustTransactionRequest();
        }

        @Override
        public AdjustTransactionRequest[] newArray(int size) {
            return new AdjustTransactionRequest[size];
        }
    };
}
