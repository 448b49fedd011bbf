// A small replacement for the EasyWSDL ExKsoap2 library (com.easywsdl.exksoap2), which no registry
// serves: only what the generated sparkbase client uses.
package com.easywsdl.exksoap2.serialization;

import java.io.IOException;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlSerializer;

/**
 * The envelope that the generated envelope extends. This replacement keeps no object references:
 * every value is written in full where it occurs.
 */
public class ExSoapSerializationEnvelope extends SoapSerializationEnvelope
{
    public ExSoapSerializationEnvelope(int soapVersion)
    {
        super(soapVersion);
    }

    /** Always false: no value has been written as a reference, so the caller writes it. */
    protected boolean writeReferenceObject(XmlSerializer writer, Object obj) throws IOException
    {
        return false;
    }

    /** Always null: there is no earlier object that a received one refers to. */
    public Object getReference(Object soap)
    {
        return null;
    }
}
