// A small replacement for the kSOAP2 library (org.ksoap2), which no registry serves: only what the
// generated sparkbase client uses.
package org.ksoap2.transport;

/**
 * Sends an envelope to a service. With debug set before a call, requestDump and responseDump get
 * the XML sent and received.
 */
public abstract class Transport
{
    public boolean debug;
    public String requestDump;
    public String responseDump;
}
