/*
 * Wraps an arbitrary value so it can travel as one Parcelable in the binder callbacks and can also
 * be Java-serialized. Parcel writes and reads go through writeValue and readValue, so the wrapped
 * value must be a type that Parcel.writeValue accepts. For Java serialization, writeObject
 * marshalls the value to a byte array through a Parcel, and readObject unmarshalls it back.
 */
package com.fenrozo.epx.scanning.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Parcelable wrapper around a generic object, written with Parcel.writeValue().
 * Java serialization is supported by marshalling the object through a Parcel.
 */
public class ParcelableObject implements Parcelable, Serializable
{

    private static final long serialVersionUID = 1L;
    private Object object;

    public ParcelableObject()
    {
    }

    public ParcelableObject(Object o)
    {
        setObject(o);
    }

    public void setObject(Object o)
    {
        // Nesting is refused with an unchecked exception, so the wrapped value is never itself a
        // wrapper.
        if (o instanceof ParcelableObject)
        {
            throw new RuntimeException("Coding error: You can't put a ParcelableObject inside a ParcelableObject");
        }
        object = o;
    }

    public Object getObject()
    {
        return object;
    }

    @Override
    public String toString()
    {
        // Prints "null" when nothing is wrapped.
        return String.format("%s", object);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(object);
    }

    public void readFromParcel(Parcel in)
    {
        // The app's own loader, which finds the app's Parcelable and Serializable classes.
        object = in.readValue(ParcelableObject.class.getClassLoader());
    }

    public static final Parcelable.Creator<ParcelableObject> CREATOR = new Parcelable.Creator<ParcelableObject>()
    {
        @Override
        public ParcelableObject createFromParcel(Parcel in)
        {
            ParcelableObject po = new ParcelableObject();
            po.readFromParcel(in);
            return po;
        }

        @Override
        public ParcelableObject[] newArray(int size)
        {
            return new ParcelableObject[size];
        }
    };

    public static byte[] marshall(Object object)
    {
        Parcel parcel = Parcel.obtain();
        parcel.writeValue(object);
        // The bytes are copied out before recycle returns the parcel to the pool.
        byte[] result = parcel.marshall();
        parcel.recycle();
        return result;
    }

    public static Object unmarshall(byte[] bytes)
    {
        Parcel parcel = Parcel.obtain();
        // A null array throws a NullPointerException at bytes.length.
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the position at the end of the data, so it is reset to 0 before
        // reading.
        parcel.setDataPosition(0);
        Object value = parcel.readValue(ParcelableObject.class.getClassLoader());
        parcel.recycle();
        return value;
    }

    private void writeObject(ObjectOutputStream out)
            throws IOException
    {
        byte[] bytes = marshall(object);
        // Only the byte array is written; defaultWriteObject is not called, so the object field is
        // restored solely through unmarshall in readObject.
        out.writeObject(bytes);
    }

    private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException
    {
        byte[] bytes = (byte[]) in.readObject();
        object = unmarshall(bytes);
    }
}
