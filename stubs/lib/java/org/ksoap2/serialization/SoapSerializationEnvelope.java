// A small replacement for the kSOAP2 library (org.ksoap2), which no registry serves: only what the
// generated sparkbase client uses.
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Writes bodyOut (a SoapObject) as the request and reads the response into bodyIn. Request
 * elements carry no id, root or reference attributes. In a response, an element with child
 * elements becomes a SoapObject, one with text a SoapPrimitive (a String when typed xsd:string),
 * an empty or whitespace-only one an empty SoapObject and one with xsi:nil="true" null.
 */
public class SoapSerializationEnvelope extends SoapEnvelope
{
    public boolean implicitTypes;

    /** Class to {namespace, type name, marshal or null}. */
    private final Map<Object, Object[]> classToQName = new HashMap<>();
    private final Hashtable properties = new Hashtable();

    public SoapSerializationEnvelope(int version)
    {
        super(version);
    }

    /**
     * Has no effect: this replacement never writes the id and root adornments (the generated code
     * turns them off).
     */
    public void setAddAdornments(boolean addAdornments)
    {
    }

    public void addMapping(String namespace, String name, Class clazz)
    {
        addMapping(namespace, name, clazz, null);
    }

    public void addMapping(String namespace, String name, Class clazz, Marshal marshal)
    {
        classToQName.put(clazz, new Object[]{namespace, name, marshal});
    }

    /**
     * {namespace, type name, id, marshal} of a value's type (of type's when instance is null). The
     * id is always null, since no value is written as a reference.
     */
    public Object[] getInfo(Object type, Object instance)
    {
        Object[] mapped = classToQName.get(instance != null ? instance.getClass() : type);
        if (mapped != null)
            return new Object[]{mapped[0], mapped[1], null, mapped[2]};
        return new Object[]{xsd, instance instanceof String ? "string" : "anyType", null, null};
    }

    /**
     * Writes the whole request envelope: an empty Header and a Body holding bodyOut.
     */
    public void write(XmlSerializer writer) throws IOException
    {
        SoapObject body = (SoapObject) bodyOut;
        writer.setPrefix("i", xsi);
        writer.setPrefix("d", xsd);
        writer.setPrefix("v", env);
        writer.startTag(env, "Envelope");
        writer.startTag(env, "Header");
        writer.endTag(env, "Header");
        writer.startTag(env, "Body");
        writer.setPrefix("n0", body.getNamespace());
        writer.startTag(body.getNamespace(), body.getName());
        writeElement(writer, body, null, null);
        writer.endTag(body.getNamespace(), body.getName());
        writer.endTag(env, "Body");
        writer.endTag(env, "Envelope");
    }

    /**
     * Writes the content of one property's element; a null value gets xsi:nil.
     */
    protected void writeProperty(XmlSerializer writer, Object obj, PropertyInfo type) throws IOException
    {
        if (obj == null || obj == SoapPrimitive.NullNilElement)
        {
            writer.attribute(xsi, version >= VER12 ? "nil" : "null", "true");
            return;
        }
        writeElement(writer, obj, type, getInfo(null, obj)[3]);
    }

    /**
     * Writes an element's content (its tags are the caller's): through the marshal when there is
     * one, as one child element per property (NullSkip ones left out) for a KvmSerializable, and
     * as text otherwise.
     */
    protected void writeElement(XmlSerializer writer, Object element, PropertyInfo type, Object marshal)
            throws IOException
    {
        if (marshal != null)
        {
            ((Marshal) marshal).writeInstance(writer, element);
        }
        else if (element instanceof KvmSerializable)
        {
            KvmSerializable kvm = (KvmSerializable) element;
            for (int i = 0; i < kvm.getPropertyCount(); i++)
            {
                Object value = kvm.getProperty(i);
                if (value == SoapPrimitive.NullSkip)
                    continue;
                PropertyInfo info = new PropertyInfo();
                kvm.getPropertyInfo(i, properties, info);
                String namespace = info.namespace == null ? "" : info.namespace;
                writer.startTag(namespace, info.name);
                writeProperty(writer, value, info);
                writer.endTag(namespace, info.name);
            }
        }
        else
        {
            writer.text(element.toString());
        }
    }

    /**
     * Reads a whole response envelope, the parser being before its start. bodyIn becomes the
     * Body's first element, a SoapFault when that is a Fault, or null for an empty Body.
     */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException
    {
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, env, "Envelope");
        parser.nextTag();
        if (env.equals(parser.getNamespace()) && "Header".equals(parser.getName()))
        {
            read(parser);
            parser.nextTag();
        }
        parser.require(XmlPullParser.START_TAG, env, "Body");
        bodyIn = null;
        boolean first = true;
        while (parser.nextTag() == XmlPullParser.START_TAG)
        {
            boolean fault = env.equals(parser.getNamespace()) && "Fault".equals(parser.getName());
            Object element = fault ? readFault(parser) : read(parser);
            if (first)
                bodyIn = element;
            first = false;
        }
    }

    /**
     * Reads the children of the element whose start tag the parser is on, up to its end tag.
     */
    protected void readSerializable(XmlPullParser parser, SoapObject obj) throws IOException, XmlPullParserException
    {
        while (parser.nextTag() == XmlPullParser.START_TAG)
            obj.addProperty(readProperty(parser));
    }

    private PropertyInfo readProperty(XmlPullParser parser) throws IOException, XmlPullParserException
    {
        PropertyInfo info = new PropertyInfo();
        info.name = parser.getName();
        info.namespace = parser.getNamespace();
        info.setValue(read(parser));
        return info;
    }

    /** Reads the element whose start tag the parser is on, up to its end tag. */
    private Object read(XmlPullParser parser) throws IOException, XmlPullParserException
    {
        String namespace = parser.getNamespace();
        String name = parser.getName();
        boolean nil = "true".equals(parser.getAttributeValue(xsi, version >= VER12 ? "nil" : "null"));
        String type = parser.getAttributeValue(xsi, "type");
        boolean string = type != null && type.endsWith(":string")
                && xsd.equals(parser.getNamespace(type.substring(0, type.indexOf(':'))));
        SoapObject object = new SoapObject(namespace, name);
        StringBuilder text = new StringBuilder();
        while (parser.next() != XmlPullParser.END_TAG)
        {
            if (parser.getEventType() == XmlPullParser.START_TAG)
                object.addProperty(readProperty(parser));
            else if (parser.getEventType() == XmlPullParser.TEXT)
                text.append(parser.getText());
        }
        if (nil)
            return null;
        if (object.getPropertyCount() > 0 || text.toString().trim().isEmpty())
            return object;
        return string ? text.toString() : new SoapPrimitive(namespace, name, text.toString());
    }

    /** A SOAP 1.2 Fault; its faultstring is the text of Reason/Text. */
    private SoapFault readFault(XmlPullParser parser) throws IOException, XmlPullParserException
    {
        SoapFault fault = new SoapFault();
        Object content = read(parser);
        Object reason = content instanceof SoapObject ? ((SoapObject) content).getProperty("Reason") : null;
        Object text = reason instanceof SoapObject ? ((SoapObject) reason).getProperty("Text") : null;
        if (text != null && !(text instanceof SoapObject))
            fault.faultstring = text.toString();
        return fault;
    }
}
