// A small replacement for the kSOAP2 library (org.ksoap2), which no registry serves: only what the
// generated sparkbase client uses.
package org.ksoap2.serialization;

import java.util.Hashtable;

/**
 * An object written as an element whose children are its indexed properties.
 */
public interface KvmSerializable
{
    Object getProperty(int index);

    int getPropertyCount();

    void setProperty(int index, Object value);

    void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
