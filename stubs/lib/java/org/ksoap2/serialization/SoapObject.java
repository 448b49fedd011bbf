// A small replacement for the kSOAP2 library (org.ksoap2), which no registry serves: only what the
// generated sparkbase client uses.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * An element with child properties, kept in the order they were added: the operation element of a
 * request, or a received element that holds other elements (or none).
 */
public class SoapObject extends AttributeContainer implements KvmSerializable
{
    private final String namespace;
    private final String name;
    private final List<PropertyInfo> properties = new ArrayList<>();

    public SoapObject(String namespace, String name)
    {
        this.namespace = namespace;
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public String getNamespace()
    {
        return namespace;
    }

    public SoapObject addProperty(PropertyInfo info)
    {
        properties.add(info);
        return this;
    }

    public PropertyInfo getPropertyInfo(int index)
    {
        return properties.get(index);
    }

    public boolean hasProperty(String name)
    {
        return indexOf(name) >= 0;
    }

    /** The value of the first property with this name, or null when there is none. */
    public Object getProperty(String name)
    {
        int index = indexOf(name);
        return index < 0 ? null : properties.get(index).getValue();
    }

    private int indexOf(String name)
    {
        for (int i = 0; i < properties.size(); i++)
        {
            if (name.equals(properties.get(i).name))
                return i;
        }
        return -1;
    }

    @Override
    public Object getProperty(int index)
    {
        return properties.get(index).getValue();
    }

    @Override
    public int getPropertyCount()
    {
        return properties.size();
    }

    @Override
    public void setProperty(int index, Object value)
    {
        properties.get(index).setValue(value);
    }

    @Override
    public void getPropertyInfo(int index, Hashtable table, PropertyInfo info)
    {
        PropertyInfo p = properties.get(index);
        info.name = p.name;
        info.namespace = p.namespace;
        info.type = p.type;
        info.multiRef = p.multiRef;
    }
}
