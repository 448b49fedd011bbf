// A small replacement for the kSOAP2 library (org.ksoap2), which no registry serves: only what the
// generated sparkbase client uses.
package org.ksoap2.serialization;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Reads and writes the text of values of one simple type; register maps that type in an envelope.
 */
public interface Marshal
{
    Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo expected)
            throws IOException, XmlPullParserException;

    void writeInstance(XmlSerializer writer, Object instance) throws IOException;

    void register(SoapSerializationEnvelope envelope);
}
