/*
 * Holds the fifteen string values of a request header and moves them between Java fields and
 * ksoap2 SOAP objects in both directions. The two-argument constructor reads a received SoapObject
 * by matching property names. When writing, getPropertyCount, getProperty and getPropertyInfo let
 * the ksoap2 serializer walk the same fields by index 0 to 14. The name-based reader and the
 * index-based writer must stay in step: a new field needs a constructor branch, a new index in
 * both getProperty and getPropertyInfo, and a raised count. setProperty is empty, so fields are
 * filled by the parsing constructor or by assigning the public fields directly.
 */
package com.solrilix.giftcardterminal.sparkbase;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * AttributeContainer lets the object carry XML attributes beside its properties. KvmSerializable
 * is the ksoap2 interface that reads and writes it by property index, and Serializable covers Java
 * serialization of the plain String fields.
 */
public class RequestStandardHeaderComponent extends AttributeContainer implements KvmSerializable, Serializable
{

    /**
     * Every field starts null and getProperty writes a null field as NullSkip. The declaration
     * order below matches index order 0 to 14 in getProperty and getPropertyInfo, from requestId
     * at 0 to subChannel at 14.
     */
    public String requestId;
    public String localeId;
    public String systemId;
    public String clientId;
    public String locationId;
    public String terminalId;
    public String terminalDateTime;
    public String initiatorType;
    public String initiatorId;
    public String initiatorPassword;
    public String externalId;
    public String batchId;
    public String batchReference;
        public String channel;
    public String subChannel;

    /**
     * Leaves every field null, so getProperty yields NullSkip for all fifteen indices until fields
     * are assigned.
     */
    public RequestStandardHeaderComponent()
    {
    }

    /**
     * Fills the fields from a received SOAP object, matching each property by name.
     */
    public RequestStandardHeaderComponent(Object paramObj, ExtendedSoapSerializationEnvelope envelope)
    {
        // A null input leaves every field null, the same state as the no-argument constructor.
        if (paramObj == null)
            return;
        
        // An input that is not an AttributeContainer fails here with a ClassCastException.
        AttributeContainer inObj = (AttributeContainer)paramObj;

        // Only a SoapObject has named child properties to read here; any other container leaves
        // all fields null.
        if (inObj instanceof SoapObject)
        {
            SoapObject soapObject = (SoapObject)inObj;
            int size = soapObject.getPropertyCount();
            
            // Properties are visited in received order, and a name seen twice overwrites the
            // earlier value. Names that match no field are skipped without error. For example,
            // properties terminalId = T1 and note = x set terminalId to T1 and leave the other
            // fourteen fields null.
            for (int i = 0; i < size; i++)
            {
                PropertyInfo info = soapObject.getPropertyInfo(i);
                Object obj = info.getValue();

                // Names are compared with a case-sensitive equals on the local name, so a name
                // such as RequestId would not match.
                if (info.name.equals("requestId"))
                {
                    // A null value leaves requestId unchanged; requestId is index 0 in getProperty
                    // and getPropertyInfo.
                    if (obj != null)
                    {
                        // The exact-class test means a subclass of SoapPrimitive matches neither
                        // this branch nor the String branch, so its value is ignored.
                        if (obj.getClass().equals(SoapPrimitive.class))
                        {
                            SoapPrimitive primitive = (SoapPrimitive) obj;
                            // The primitive's text form is stored, and a null text keeps the
                            // field's current value.
                            if (primitive.toString() != null)
                            {
                                this.requestId = primitive.toString();
                            }
                        }
                        else if (obj instanceof String)
                        {
                            // A value already decoded to a Java String is taken as is.
                            this.requestId = (String) obj;
                        }
                    }
                }
                else if (info.name.equals("localeId"))
                {
                    // A null value leaves localeId unchanged; localeId is written back as index 1.
                    if (obj != null)
                    {
                        if (obj.getClass().equals(SoapPrimitive.class))
                        {
                            SoapPrimitive primitive = (SoapPrimitive) obj;
                            if (primitive.toString() != null)
                            {
                                this.localeId = primitive.toString();
                            }
                        }
                        else if (obj instanceof String)
                        {
                            this.localeId = (String) obj;
                        }
                    }
                }
                else if (info.name.equals("systemId"))
                {
                    // Same string handling as requestId; systemId is index 2 when written.
                    if (obj != null)
                    {
                        if (obj.getClass().equals(SoapPrimitive.class))
                        {
                            SoapPrimitive primitive = (SoapPrimitive) obj;
                            if (primitive.toString() != null)
                            {
                                this.systemId = primitive.toString();
                            }
                        }
                        else if (obj instanceof String)
                        {
                            this.systemId = (String) obj;
                        }
                    }
                }
                else if (info.name.equals("clientId"))
                {
                    // Same string handling; clientId is index 3 when written.
                    if (obj != null)
                    {
                        if (obj.getClass().equals(SoapPrimitive.class))
                        {
                            SoapPrimitive primitive = (SoapPrimitive) obj;
                            if (primitive.toString() != null)
                            {
                                this.clientId = primitive.toString();
                            }
                        }
                        else if (obj instanceof String)
                        {
                            this.clientId = (String) obj;
                        }
                    }
                }
                else if (info.name.equals("locationId"))
                {
                    // Same string handling; locationId is index 4 when written.
                    if (obj != null)
                    {
                        if (obj.getClass().equals(SoapPrimitive.class))
                        {
                            SoapPrimitive primitive = (SoapPrimitive) obj;
                            if (primitive.toString() != null)
                            {
                                this.locationId = primitive.toString();
                            }
                        }
                        else if (obj instanceof String)
                        {
                            this.locationId = (String) obj;
                        }
                    }
                }
                else if (info.name.equals("terminalId"))
                {
                    // Same string handling; terminalId is index 5 when written.
                    if (obj != null)
                    {
                        if (obj.getClass().equals(SoapPrimitive.class))
                        {
                            SoapPrimitive primitive = (SoapPrimitive) obj;
                            if (primitive.toString() != null)
                            {
                                this.terminalId = primitive.toString();
                            }
                        }
                        else if (obj instanceof String)
                        {
                            this.terminalId = (String) obj;
                        }
                    }
                }
                else if (info.name.equals("terminalDateTime"))
                {
                    // Kept as the received text with no date parsing or checking; terminalDateTime
                    // is index 6 when written.
                    if (obj != null)
                    {
                        if (obj.getClass().equals(SoapPrimitive.class))
                        {
                            SoapPrimitive primitive = (SoapPrimitive) obj;
                            if (primitive.toString() != null)
                            {
                                this.terminalDateTime = primitive.toString();
                            }
                        }
                        else if (obj instanceof String)
                        {
                            this.terminalDateTime = (String) obj;
                        }
                    }
                }
                else if (info.name.equals("initiatorType"))
                {
                    // Same string handling; initiatorType is index 7 when written.
                    if (obj != null)
                    {
                        if (obj.getClass().equals(SoapPrimitive.class))
                        {
                            SoapPrimitive primitive = (SoapPrimitive) obj;
                            if (primitive.toString() != null)
                            {
                                this.initiatorType = primitive.toString();
                            }
                        }
                        else if (obj instanceof String)
                        {
                            this.initiatorType = (String) obj;
                        }
                    }
                }
                else if (info.name.equals("initiatorId"))
                {
                    // Same string handling; initiatorId is index 8 when written.
                    if (obj != null)
                    {
                        if (obj.getClass().equals(SoapPrimitive.class))
                        {
                            SoapPrimitive primitive = (SoapPrimitive) obj;
                            if (primitive.toString() != null)
                            {
                                this.initiatorId = primitive.toString();
                            }
                        }
                        else if (obj instanceof String)
                        {
                            this.initiatorId = (String) obj;
                        }
                    }
                }
                else if (info.name.equals("initiatorPassword"))
                {
                    // Same string handling; initiatorPassword is index 9 when written.
                    if (obj != null)
                    {
                        if (obj.getClass().equals(SoapPrimitive.class))
                        {
                            SoapPrimitive primitive = (SoapPrimitive) obj;
                            if (primitive.toString() != null)
                            {
                                this.initiatorPassword = primitive.toString();
                            }
                        }
                        else if (obj instanceof String)
                        {
                            this.initiatorPassword = (String) obj;
                        }
                    }
                }
                else if (info.name.equals("externalId"))
                {
                    // Same string handling; externalId is index 10 when written.
                    if (obj != null)
                    {
                        if (obj.getClass().equals(SoapPrimitive.class))
                        {
                            SoapPrimitive primitive = (SoapPrimitive) obj;
                            if (primitive.toString() != null)
                            {
                                this.externalId = primitive.toString();
                            }
                        }
                        else if (obj instanceof String)
                        {
                            this.externalId = (String) obj;
                        }
                    }
                }
                else if (info.name.equals("batchId"))
                {
                    // Same string handling; batchId is index 11 when written.
                    if (obj != null)
                    {
                        if (obj.getClass().equals(SoapPrimitive.class))
                        {
                            SoapPrimitive primitive = (SoapPrimitive) obj;
                            if (primitive.toString() != null)
                            {
                                this.batchId = primitive.toString();
                            }
                        }
                        else if (obj instanceof String)
                        {
                            this.batchId = (String) obj;
                        }
                    }
                }
                else if (info.name.equals("batchReference"))
                {
                    // Same string handling; batchReference is index 12 when written.
                    if (obj != null)
                    {
                        if (obj.getClass().equals(SoapPrimitive.class))
                        {
                            SoapPrimitive primitive = (SoapPrimitive) obj;
                            if (primitive.toString() != null)
                            {
                                this.batchReference = primitive.toString();
                            }
                        }
                        else if (obj instanceof String)
                        {
                            this.batchReference = (String) obj;
                        }
                    }
                }
                else if (info.name.equals("channel"))
                {
                    // Same string handling; channel is index 13 when written.
                    if (obj != null)
                    {
                        if (obj.getClass().equals(SoapPrimitive.class))
                        {
                            SoapPrimitive primitive = (SoapPrimitive) obj;
                            if (primitive.toString() != null)
                            {
                                this.channel = primitive.toString();
                            }
                        }
                        else if (obj instanceof String)
                        {
                            this.channel = (String) obj;
                        }
                    }
                }                                
                else if (info.name.equals("subChannel"))
                {
                    // subChannel is index 14 when written and is the last name handled. A name
                    // matching none of these branches falls through and is ignored.
                    if (obj != null)
                    {
                        if (obj.getClass().equals(SoapPrimitive.class))
                        {
                            SoapPrimitive primitive = (SoapPrimitive) obj;
                            if (primitive.toString() != null)
                            {
                                this.subChannel = primitive.toString();
                            }
                        }
                        else if (obj instanceof String)
                        {
                            this.subChannel = (String) obj;
                        }
                    }
                }                
            }
        }
    }

    /**
     * Maps each index to its field in the same order getPropertyInfo names them, and an index
     * outside 0 to 14 returns null. For example, with only terminalId set to T1, index 5 returns
     * T1 and index 0 returns NullSkip.
     */
    @Override
    public Object getProperty(int propertyIndex)
    {
        // Unset fields are returned as NullSkip so they are left out of the request.
        return propertyIndex == 0 ? (this.requestId != null ? this.requestId : SoapPrimitive.NullSkip)
                : propertyIndex == 1 ? (this.localeId != null ? this.localeId : SoapPrimitive.NullSkip)
                : propertyIndex == 2 ? (this.systemId != null ? this.systemId : SoapPrimitive.NullSkip)
                : propertyIndex == 3 ? (this.clientId != null ? this.clientId : SoapPrimitive.NullSkip)
                : propertyIndex == 4 ? (this.locationId != null ? this.locationId : SoapPrimitive.NullSkip)
                : propertyIndex == 5 ? (this.terminalId != null ? this.terminalId : SoapPrimitive.NullSkip)
                : propertyIndex == 6 ? (this.terminalDateTime != null ? this.terminalDateTime : SoapPrimitive.NullSkip)
                : propertyIndex == 7 ? (this.initiatorType != null ? this.initiatorType : SoapPrimitive.NullSkip)
                : propertyIndex == 8 ? (this.initiatorId != null ? this.initiatorId : SoapPrimitive.NullSkip)
                : propertyIndex == 9 ? (this.initiatorPassword != null ? this.initiatorPassword : SoapPrimitive.NullSkip)
                : propertyIndex == 10 ? (this.externalId != null ? this.externalId : SoapPrimitive.NullSkip)
                : propertyIndex == 11 ? (this.batchId != null ? this.batchId : SoapPrimitive.NullSkip)
                : propertyIndex == 12 ? (this.batchReference != null ? this.batchReference : SoapPrimitive.NullSkip)
                : propertyIndex == 13 ? (this.channel != null ? this.channel : SoapPrimitive.NullSkip)
                : propertyIndex == 14 ? (this.subChannel != null ? this.subChannel : SoapPrimitive.NullSkip)
                        : null;
    }

    /**
     * Must equal the number of indices handled by getProperty and getPropertyInfo, because the
     * serializer asks for indices 0 to count minus 1.
     */
    @Override
    public int getPropertyCount()
    {
        return 15;
    }

    /**
     * Fills info with the wire name, the String type and an empty namespace for the field at
     * propertyIndex. Each if tests one index, so at most one block runs, and an index outside 0 to
     * 14 leaves info as passed in.
     */
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info)
    {

        // Every block below sets the same String type and empty namespace; only the name differs,
        // and each name must match the string the constructor compares against.
        if (propertyIndex == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "requestId";
            info.namespace = "";
        }
        if (propertyIndex == 1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "localeId";
            info.namespace = "";
        }
        if (propertyIndex == 2)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "systemId";
            info.namespace = "";
        }
        if (propertyIndex == 3)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "clientId";
            info.namespace = "";
        }
        if (propertyIndex == 4)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "locationId";
            info.namespace = "";
        }
        if (propertyIndex == 5)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "terminalId";
            info.namespace = "";
        }
        if (propertyIndex == 6)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "terminalDateTime";
            info.namespace = "";
        }
        if (propertyIndex == 7)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "initiatorType";
            info.namespace = "";
        }
        if (propertyIndex == 8)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "initiatorId";
            info.namespace = "";
        }
        if (propertyIndex == 9)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "initiatorPassword";
            info.namespace = "";
        }
        if (propertyIndex == 10)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "externalId";
            info.namespace = "";
        }
        if (propertyIndex == 11)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "batchId";
            info.namespace = "";
        }
        if (propertyIndex == 12)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "batchReference";
            info.namespace = "";
        }
        if (propertyIndex == 13)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "channel";
            info.namespace = "";
        }
        // Highest index, 14, which is why getPropertyCount returns 15.
        if (propertyIndex == 14)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "subChannel";
            info.namespace = "";
        }        
    }

    /**
     * Does nothing, so writes by index through ksoap2 do not change any field; values come from
     * the parsing constructor or from direct assignment.
     */
    @Override
    public void setProperty(int index, Object value)
    {
    }
}
