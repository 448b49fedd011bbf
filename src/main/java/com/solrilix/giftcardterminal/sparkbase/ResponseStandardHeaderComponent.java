/*
 * Reads and writes the status element of a response header through ksoap2. The two-argument
 * constructor copies status from a received SoapObject. When the object is serialized,
 * getPropertyCount, getPropertyInfo and getProperty describe status under index 0. Only status is
 * mapped; every other received element is ignored.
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
 * Header of every response. status "E" means the request was refused; errorMessage then says why.
 */
public class ResponseStandardHeaderComponent extends AttributeContainer implements KvmSerializable, Serializable
{

    /**
     * Null when the response has no status element, or when its value is neither a SoapPrimitive
     * nor a String.
     */
    public String status;

    public ResponseStandardHeaderComponent()
    {
    }

    /**
     * Fills the fields from a received SOAP object, matching element names. A null argument
     * leaves all fields null.
     */
    public ResponseStandardHeaderComponent(Object paramObj, ExtendedSoapSerializationEnvelope envelope)
    {
        if (paramObj == null)
            return;
        
        // Throws ClassCastException for an argument that is not an AttributeContainer; a container
        // that is not a SoapObject leaves status null.
        AttributeContainer inObj = (AttributeContainer)paramObj;

        if (inObj instanceof SoapObject)
        {
            SoapObject soapObject = (SoapObject)inObj;
            int size = soapObject.getPropertyCount();
            
            for (int i = 0; i < size; i++)
            {
                PropertyInfo info = soapObject.getPropertyInfo(i);
                Object obj = info.getValue();

                // If status appears more than once, the last occurrence wins.
                if (info.name.equals("status"))
                {
                    if (obj != null)
                    {
                        // This is an exact class match, so a SoapPrimitive subclass is not read.
                        if (obj.getClass().equals(SoapPrimitive.class))
                        {
                            SoapPrimitive primitive = (SoapPrimitive) obj;
                            if (primitive.toString() != null)
                            {
                                this.status = primitive.toString();
                            }
                        }
                        else if (obj instanceof String)
                        {
                            this.status = (String) obj;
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
        return propertyIndex == 0 ? (this.status != null ? this.status : SoapPrimitive.NullSkip)
                        : null;
    }

    @Override
    public int getPropertyCount()
    {
        // Must match the single index that getProperty and getPropertyInfo handle; any other index
        // gives null from getProperty and leaves info untouched.
        return 1;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info)
    {
        if (propertyIndex == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "status";
            info.namespace = "";
        }
    }

    /**
     * Discards incoming values; status is set only by the reading constructor or by assignment.
     */
    @Override
    public void setProperty(int index, Object value)
    {
    }
}
