// A small replacement for the kSOAP2 library (org.ksoap2), which no registry serves: only what the
// generated sparkbase client uses.
package org.ksoap2.serialization;

import java.io.IOException;
import java.math.BigDecimal;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Writes Float, Double and BigDecimal values as xsd:float, xsd:double and xsd:decimal text.
 */
public class MarshalFloat implements Marshal
{
    public Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo expected)
            throws IOException, XmlPullParserException
    {
        String text = parser.nextText();
        return name.equals("float") ? (Object) Float.valueOf(text)
                : name.equals("double") ? (Object) Double.valueOf(text) : new BigDecimal(text);
    }

    public void writeInstance(XmlSerializer writer, Object instance) throws IOException
    {
        writer.text(instance.toString());
    }

    public void register(SoapSerializationEnvelope envelope)
    {
        envelope.addMapping(envelope.xsd, "float", Float.class, this);
        envelope.addMapping(envelope.xsd, "double", Double.class, this);
        envelope.addMapping(envelope.xsd, "decimal", BigDecimal.class, this);
    }
}
