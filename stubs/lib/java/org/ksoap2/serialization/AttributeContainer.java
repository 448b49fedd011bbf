// A small replacement for the kSOAP2 library (org.ksoap2), which no registry serves: only what the
// generated sparkbase client uses.
package org.ksoap2.serialization;

/**
 * Common base of received objects and primitives and of the generated beans.
 */
public class AttributeContainer
{
}
