// A small replacement for the EasyWSDL ExKsoap2 library (com.easywsdl.exksoap2), which no registry
// serves: only what the generated sparkbase client uses.
package com.easywsdl.exksoap2.transport;

/**
 * The HTTPS transport: https://host:port/path, sent as AdvancedHttpTransportSE sends.
 */
public class AdvancedHttpsTransportSE extends AdvancedHttpTransportSE
{
    /** timeout is the connect and the read timeout, in milliseconds. */
    public AdvancedHttpsTransportSE(String host, int port, String path, int timeout)
    {
        super("https://" + host + ":" + port + path, timeout);
    }
}
