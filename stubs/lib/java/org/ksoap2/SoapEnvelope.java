// A small replacement for the kSOAP2 library (org.ksoap2), which no registry serves: only what the
// generated sparkbase client uses.
package org.ksoap2;

/**
 * A SOAP envelope: its version and namespaces, the body to send and the body received.
 */
public class SoapEnvelope
{
    public static final int VER10 = 100;
    public static final int VER11 = 110;
    public static final int VER12 = 120;

    public int version;
    public String xsi = "http://www.w3.org/2001/XMLSchema-instance";
    public String xsd = "http://www.w3.org/2001/XMLSchema";
    /** The envelope namespace: SOAP 1.2's for VER12, SOAP 1.1's otherwise. */
    public String env;
    /** After a call: the first element of the received Body, or a SoapFault. */
    public Object bodyIn;
    /** The element to send in the Body. */
    public Object bodyOut;

    public SoapEnvelope(int version)
    {
        this.version = version;
        env = version >= VER12 ? "http://www.w3.org/2003/05/soap-envelope"
                : "http://schemas.xmlsoap.org/soap/envelope/";
    }

    public void setOutputSoapObject(Object soapObject)
    {
        bodyOut = soapObject;
    }
}
