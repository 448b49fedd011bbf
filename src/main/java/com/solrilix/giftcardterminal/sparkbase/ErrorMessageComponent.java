/*
 * Maps an error to a SOAP element with three string children: errorCode, briefMessage and
 * inDepthMessage. The two-argument constructor fills them from a received SoapObject by element
 * name, so callers inspect errorCode and the messages after a refused request. For writing,
 * getProperty and getPropertyInfo describe the same fields by index in that order, and
 * getPropertyCount reports three. Fields the reply does not include stay null.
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
 * Why a request was refused. errorCode "114" means the card is not active.
 */
public class ErrorMessageComponent extends AttributeContainer implements KvmSerializable, Serializable
{

    /**
     * The code is compared as a string, not a number, so its text must match exactly, with no
     * leading zeros or spaces added.
     */
    public String errorCode;
    public String briefMessage;
    public String inDepthMessage;

    public ErrorMessageComponent()
    {
    }

    /**
     * Fills the fields from a received SOAP object, matching element names. A null argument
     * leaves all fields null.
     */
    public ErrorMessageComponent(Object paramObj, ExtendedSoapSerializationEnvelope envelope)
    {
        if (paramObj == null)
            return;
        
        // An argument that is not an AttributeContainer throws a ClassCastException here. A
        // container other than a SoapObject yields an error with all fields null.
        AttributeContainer inObj = (AttributeContainer)paramObj;

        if (inObj instanceof SoapObject)
        {
            SoapObject soapObject = (SoapObject)inObj;
            int size = soapObject.getPropertyCount();
            
            // Each child is matched against the three names. Unknown children are skipped, and a
            // repeated one replaces the value read before it.
            for (int i = 0; i < size; i++)
            {
                PropertyInfo info = soapObject.getPropertyInfo(i);
                Object obj = info.getValue();

                if (info.name.equals("errorCode"))
                {
                    if (obj != null)
                    {
                        // The class test is exact: a SoapPrimitive's string form is stored
                        // verbatim, so a child with text 114 gives errorCode "114". A plain String
                        // is taken directly, and any other type leaves the field unchanged.
                        if (obj.getClass().equals(SoapPrimitive.class))
                        {
                            SoapPrimitive primitive = (SoapPrimitive) obj;
                            if (primitive.toString() != null)
                            {
                                this.errorCode = primitive.toString();
                            }
                        }
                        else if (obj instanceof String)
                        {
                            this.errorCode = (String) obj;
                        }
                    }
                }
                else if (info.name.equals("briefMessage"))
                {
                    if (obj != null)
                    {
                        if (obj.getClass().equals(SoapPrimitive.class))
                        {
                            SoapPrimitive primitive = (SoapPrimitive) obj;
                            if (primitive.toString() != null)
                            {
                                this.briefMessage = primitive.toString();
                            }
                        }
                        else if (obj instanceof String)
                        {
                            this.briefMessage = (String) obj;
                        }
                    }
                }
                else if (info.name.equals("inDepthMessage"))
                {
                    if (obj != null)
                    {
                        if (obj.getClass().equals(SoapPrimitive.class))
                        {
                            SoapPrimitive primitive = (SoapPrimitive) obj;
                            if (primitive.toString() != null)
                            {
                                this.inDepthMessage = primitive.toString();
                            }
                        }
                        else if (obj instanceof String)
                        {
                            this.inDepthMessage = (String) obj;
                        }
                    }
                }
            }
        }
    }

    /**
     * Index 0 is errorCode, 1 is briefMessage and 2 is inDepthMessage; any other index gives null.
     */
    @Override
    public Object getProperty(int propertyIndex)
    {
        // Unset fields are returned as NullSkip so they are left out of the request.
        return propertyIndex == 0 ? (this.errorCode != null ? this.errorCode : SoapPrimitive.NullSkip)
                : propertyIndex == 1 ? (this.briefMessage != null ? this.briefMessage : SoapPrimitive.NullSkip)
                : propertyIndex == 2 ? (this.inDepthMessage != null ? this.inDepthMessage : SoapPrimitive.NullSkip)
                        : null;
    }

    @Override
    public int getPropertyCount()
    {
        // Three, matching the indices handled in getProperty and getPropertyInfo; adding a field
        // means updating all three methods together.
        return 3;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info)
    {
        // The three ifs exclude one another by index, so at most one fills info. An index above 2
        // leaves info as passed in.
        if (propertyIndex == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "errorCode";
            // An empty namespace writes each child element without a namespace.
            info.namespace = "";
        }
        if (propertyIndex == 1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "briefMessage";
            info.namespace = "";
        }
        if (propertyIndex == 2)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "inDepthMessage";
            info.namespace = "";
        }
    }

    @Override
    public void setProperty(int index, Object value)
    {
    }
}
