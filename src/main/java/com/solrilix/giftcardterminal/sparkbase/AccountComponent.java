/*
 * Maps an account to a SOAP element with three string children, accountId, pin and entryType, for
 * the ksoap2 serializer. The two-argument constructor reads a received SoapObject child by child
 * and copies only elements whose names match. For writing, getPropertyCount, getProperty and
 * getPropertyInfo describe the fields by index. Reading does not use the index order, but the
 * three index methods must agree with one another.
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
 * Account sent in requests. Indices 0 to 2 must stay in the same order in getProperty and
 * getPropertyInfo; a null field is left out of the request.
 */
public class AccountComponent extends AttributeContainer implements KvmSerializable, Serializable
{

    /**
     * Held as plain strings, exactly as received or as they will be sent; no format or length is
     * checked here.
     */
    public String accountId;
    public String pin;
    public String entryType;

    public AccountComponent()
    {
    }

    /**
     * Fills the fields from a received SOAP object, matching element names. A null argument
     * leaves all fields null.
     */
    public AccountComponent(Object paramObj, ExtendedSoapSerializationEnvelope envelope)
    {
        if (paramObj == null)
            return;
        
        // An argument that is not an AttributeContainer fails this cast with a ClassCastException.
        // A container that is not a SoapObject gives an account with all fields null.
        AttributeContainer inObj = (AttributeContainer)paramObj;

        if (inObj instanceof SoapObject)
        {
            SoapObject soapObject = (SoapObject)inObj;
            int size = soapObject.getPropertyCount();
            
            // Children with other names are skipped. If a name repeats, the later value overwrites
            // the earlier, so the last one wins.
            for (int i = 0; i < size; i++)
            {
                PropertyInfo info = soapObject.getPropertyInfo(i);
                Object obj = info.getValue();

                if (info.name.equals("accountId"))
                {
                    if (obj != null)
                    {
                        // The class is compared exactly, so a subclass of SoapPrimitive is not
                        // read here. Since it is not a String either, the field keeps its earlier
                        // value.
                        if (obj.getClass().equals(SoapPrimitive.class))
                        {
                            SoapPrimitive primitive = (SoapPrimitive) obj;
                            if (primitive.toString() != null)
                            {
                                this.accountId = primitive.toString();
                            }
                        }
                        else if (obj instanceof String)
                        {
                            // A value that is already a String is taken as is. Any other type
                            // leaves the field unchanged.
                            this.accountId = (String) obj;
                        }
                    }
                }
                else if (info.name.equals("pin"))
                {
                    if (obj != null)
                    {
                        if (obj.getClass().equals(SoapPrimitive.class))
                        {
                            SoapPrimitive primitive = (SoapPrimitive) obj;
                            if (primitive.toString() != null)
                            {
                                this.pin = primitive.toString();
                            }
                        }
                        else if (obj instanceof String)
                        {
                            this.pin = (String) obj;
                        }
                    }
                }
                else if (info.name.equals("entryType"))
                {
                    if (obj != null)
                    {
                        if (obj.getClass().equals(SoapPrimitive.class))
                        {
                            SoapPrimitive primitive = (SoapPrimitive) obj;
                            if (primitive.toString() != null)
                            {
                                this.entryType = primitive.toString();
                            }
                        }
                        else if (obj instanceof String)
                        {
                            this.entryType = (String) obj;
                        }
                    }
                }
            }
        }
    }

    /**
     * Index 0 is accountId, 1 is pin and 2 is entryType; any other index gives null.
     */
    @Override
    public Object getProperty(int propertyIndex)
    {
        // Unset fields are returned as NullSkip so they are left out of the request.
        return propertyIndex == 0 ? (this.accountId != null ? this.accountId : SoapPrimitive.NullSkip)
                : propertyIndex == 1 ? (this.pin != null ? this.pin : SoapPrimitive.NullSkip)
                : propertyIndex == 2 ? (this.entryType != null ? this.entryType : SoapPrimitive.NullSkip)
                        : null;
    }

    @Override
    public int getPropertyCount()
    {
        // Must equal the number of indices handled by getProperty and getPropertyInfo. A larger
        // count would ask for an index that yields null.
        return 3;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info)
    {
        // These are separate ifs, not else-if chains. The indices exclude one another, so at most
        // one branch runs, and an unknown index leaves info untouched.
        if (propertyIndex == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "accountId";
            // An empty namespace writes the element without a namespace.
            info.namespace = "";
        }
        if (propertyIndex == 1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "pin";
            info.namespace = "";
        }
        if (propertyIndex == 2)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "entryType";
            info.namespace = "";
        }
    }

    @Override
    public void setProperty(int index, Object value)
    {
    }
}
