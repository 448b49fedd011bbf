// A small replacement for the kSOAP2 library (org.ksoap2), which no registry serves: only what the
// generated sparkbase client uses.
package org.ksoap2;

import java.io.IOException;

/**
 * A Fault received in the response Body. faultstring holds its reason text.
 */
public class SoapFault extends IOException
{
    public String faultstring;
}
