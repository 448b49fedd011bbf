// A small replacement for the kSOAP2 library (org.ksoap2), which no registry serves: only what the
// generated sparkbase client uses.
package org.ksoap2.serialization;

/**
 * Name, namespace and declared type of one property, and its value.
 */
public class PropertyInfo
{
    public static final Class STRING_CLASS = String.class;
    public static final Class VECTOR_CLASS = java.util.Vector.class;

    public String name;
    public String namespace;
    public Object type = Object.class;
    public boolean multiRef;

    private Object value;

    public Object getValue()
    {
        return value;
    }

    public void setValue(Object value)
    {
        this.value = value;
    }
}
