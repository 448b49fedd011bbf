// A small replacement for the terminal OS (Poynt) SDK: only what this app calls.
package co.poynt.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.UUID;

/** The merchant's business; it crosses a binder as Gson JSON. */
public class Business implements Parcelable {
    private UUID id;

    public UUID getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Business> CREATOR = new Creator<Business>() {
        @Override
        public Business createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Business.class);
        }

        @Override
        public Business[] newArray(int size) {
            return new Business[size];
        }
    };
}
