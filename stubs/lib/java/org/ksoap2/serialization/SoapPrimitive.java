// A small replacement for the kSOAP2 library (org.ksoap2), which no registry serves: only what the
// generated sparkbase client uses.
package org.ksoap2.serialization;

/**
 * A received element that holds text only.
 */
public class SoapPrimitive extends AttributeContainer
{
    /** Returned by a getProperty for a property that is to be left out of the request. */
    public static final Object NullSkip = new Object();
    /** Returned by a getProperty for a property that is to be written with xsi:nil. */
    public static final Object NullNilElement = new Object();

    private final String namespace;
    private final String name;
    private final Object value;

    public SoapPrimitive(String namespace, String name, Object value)
    {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    /** The text, or null when there is none. */
    @Override
    public String toString()
    {
        return value == null ? null : value.toString();
    }
}
