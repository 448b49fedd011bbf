// A small replacement for the terminal OS (Poynt) SDK: only what this app calls.
package co.poynt.os.model;

import android.os.Parcel;
import android.os.Parcelable;

/** An error code a terminal OS service replies with. */
public class PoyntError implements Parcelable {
    private int code;

    public PoyntError() {
    }

    public PoyntError(int code) {
        this.code = code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "PoyntError{code=" + code + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
    }

    public static final Creator<PoyntError> CREATOR = new Creator<PoyntError>() {
        @Override
        public PoyntError createFromParcel(Parcel in) {
            return new PoyntError(in.readInt());
        }

        @Override
        public PoyntError[] newArray(int size) {
            return new PoyntError[size];
        }
    };
}
