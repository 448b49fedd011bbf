/*
 * Converts a transaction id and approval code between Java fields and ksoap2 SOAP elements. On
 * sending, the serializer calls getPropertyCount, then getPropertyInfo and getProperty for each
 * index. All three methods must agree that index 0 is transactionId and index 1 is approvalCode,
 * so changing one means changing all. On receiving, the two-argument constructor walks the
 * properties of the received SoapObject and copies those two elements by name.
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
 * Identifies an approved transaction; a void names it again through SearchComponent.
 */
public class IdentificationComponent extends AttributeContainer implements KvmSerializable, Serializable
{

    /**
     * Null until a caller assigns it or it is read from a response; each field is independent of
     * the other.
     */
    public String transactionId;
    public String approvalCode;

    /**
     * Used when building a request; both fields start null.
     */
    public IdentificationComponent()
    {
    }

    /**
     * Fills the fields from a received SOAP object, matching element names. A null argument
     * leaves all fields null.
     */
    public IdentificationComponent(Object paramObj, ExtendedSoapSerializationEnvelope envelope)
    {
        if (paramObj == null)
            return;
        
        // A paramObj that is not an AttributeContainer throws ClassCastException here; one that
        // is, but is not a SoapObject (a SoapPrimitive, say), leaves both fields null.
        AttributeContainer inObj = (AttributeContainer)paramObj;

        if (inObj instanceof SoapObject)
        {
            SoapObject soapObject = (SoapObject)inObj;
            int size = soapObject.getPropertyCount();
            
            for (int i = 0; i < size; i++)
            {
                PropertyInfo info = soapObject.getPropertyInfo(i);
                Object obj = info.getValue();

                // Elements with any other name are skipped; if a name appears twice, the later
                // value overwrites the earlier one.
                if (info.name.equals("transactionId"))
                {
                    if (obj != null)
                    {
                        // The class must be exactly SoapPrimitive; a subclass falls through to the
                        // String test and is ignored, as is any other type.
                        if (obj.getClass().equals(SoapPrimitive.class))
                        {
                            SoapPrimitive primitive = (SoapPrimitive) obj;
                            if (primitive.toString() != null)
                            {
                                this.transactionId = primitive.toString();
                            }
                        }
                        else if (obj instanceof String)
                        {
                            this.transactionId = (String) obj;
                        }
                    }
                }
                else if (info.name.equals("approvalCode"))
                {
                    if (obj != null)
                    {
                        if (obj.getClass().equals(SoapPrimitive.class))
                        {
                            SoapPrimitive primitive = (SoapPrimitive) obj;
                            if (primitive.toString() != null)
                            {
                                this.approvalCode = primitive.toString();
                            }
                        }
                        else if (obj instanceof String)
                        {
                            this.approvalCode = (String) obj;
                        }
                    }
                }
            }
        }
    }

    @Override
    public Object getProperty(int propertyIndex)
    {
        // Unset fields are returned as NullSkip so they are left out of the request.
        return propertyIndex == 0 ? (this.transactionId != null ? this.transactionId : SoapPrimitive.NullSkip)
                : propertyIndex == 1 ? (this.approvalCode != null ? this.approvalCode : SoapPrimitive.NullSkip)
                        : null;
    }

    @Override
    public int getPropertyCount()
    {
        // Must equal the number of indexes that getProperty and getPropertyInfo handle; for index
        // 2 or above getProperty returns null.
        return 2;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info)
    {
        if (propertyIndex == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "transactionId";
            info.namespace = "";
        }
        if (propertyIndex == 1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "approvalCode";
            info.namespace = "";
        }
    }

    /**
     * Discards the value, so a field changes only by direct assignment or through the reading
     * constructor.
     */
    @Override
    public void setProperty(int index, Object value)
    {
    }
}
