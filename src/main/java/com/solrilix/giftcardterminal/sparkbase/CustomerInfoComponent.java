/*
 * Maps a customer to a SOAP element with the string children firstName and lastName. Received data
 * is read by element name in the two-argument constructor. For writing, getProperty and
 * getPropertyInfo describe firstName at index 0 and lastName at index 1, and getPropertyCount
 * reports two; all three must agree. Null fields are skipped when written, so an empty instance
 * writes an element with no children.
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
 * Customer of the account. The app sends it empty and shows the name it gets back.
 */
public class CustomerInfoComponent extends AttributeContainer implements KvmSerializable, Serializable
{

    /**
     * Either name may stay null when the reply omits it, so display code must handle a missing
     * first or last name on its own.
     */
    public String firstName;
    public String lastName;

    public CustomerInfoComponent()
    {
    }

    /**
     * Fills the fields from a received SOAP object, matching element names. A null argument
     * leaves all fields null.
     */
    public CustomerInfoComponent(Object paramObj, ExtendedSoapSerializationEnvelope envelope)
    {
        if (paramObj == null)
            return;
        
        // This cast throws a ClassCastException for an argument that is not an AttributeContainer.
        // Other container types leave both names null.
        AttributeContainer inObj = (AttributeContainer)paramObj;

        if (inObj instanceof SoapObject)
        {
            SoapObject soapObject = (SoapObject)inObj;
            int size = soapObject.getPropertyCount();
            
            // Children are matched by exact name; others are ignored, and a second firstName or
            // lastName overwrites the first.
            for (int i = 0; i < size; i++)
            {
                PropertyInfo info = soapObject.getPropertyInfo(i);
                Object obj = info.getValue();

                if (info.name.equals("firstName"))
                {
                    if (obj != null)
                    {
                        // A SoapPrimitive's text is stored as given, a String is taken directly,
                        // and any other value type leaves the field untouched.
                        if (obj.getClass().equals(SoapPrimitive.class))
                        {
                            SoapPrimitive primitive = (SoapPrimitive) obj;
                            if (primitive.toString() != null)
                            {
                                this.firstName = primitive.toString();
                            }
                        }
                        else if (obj instanceof String)
                        {
                            this.firstName = (String) obj;
                        }
                    }
                }
                else if (info.name.equals("lastName"))
                {
                    if (obj != null)
                    {
                        if (obj.getClass().equals(SoapPrimitive.class))
                        {
                            SoapPrimitive primitive = (SoapPrimitive) obj;
                            if (primitive.toString() != null)
                            {
                                this.lastName = primitive.toString();
                            }
                        }
                        else if (obj instanceof String)
                        {
                            this.lastName = (String) obj;
                        }
                    }
                }
            }
        }
    }

    /**
     * Indices other than 0 and 1 give null.
     */
    @Override
    public Object getProperty(int propertyIndex)
    {
        // Unset fields are returned as NullSkip so they are left out of the request.
        return propertyIndex == 0 ? (this.firstName != null ? this.firstName : SoapPrimitive.NullSkip)
                : propertyIndex == 1 ? (this.lastName != null ? this.lastName : SoapPrimitive.NullSkip)
                        : null;
    }

    @Override
    public int getPropertyCount()
    {
        // Matches the two indices described in getProperty and getPropertyInfo.
        return 2;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info)
    {
        // Only an index of 0 or 1 fills info; any other index leaves it as passed in.
        if (propertyIndex == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "firstName";
            info.namespace = "";
        }
        if (propertyIndex == 1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "lastName";
            info.namespace = "";
        }
    }

    @Override
    public void setProperty(int index, Object value)
    {
    }
}
