/*
 * Maps one balance to a SOAP element with three string children: valueCode, amount and difference.
 * The two-argument constructor fills the fields from a received SoapObject by matching element
 * names. getPropertyCount, getProperty and getPropertyInfo describe the same fields by index for
 * writing, in the order valueCode, amount, difference, and must stay in step. A child that is
 * missing from the reply leaves its field null.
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
 * One balance of an account: its value code (a currency such as USD, "Points" or a promotion
 * code), the amount and the change that the transaction made to it.
 */
public class Balance extends AttributeContainer implements KvmSerializable, Serializable
{

    /**
     * None of the three is parsed. amount and difference stay as their decimal text, so code that
     * does arithmetic must convert them and handle null.
     */
    public String valueCode;
    public String amount;
    public String difference;

    public Balance()
    {
    }

    /**
     * Fills the fields from a received SOAP object, matching element names. A null argument
     * leaves all fields null.
     */
    public Balance(Object paramObj, ExtendedSoapSerializationEnvelope envelope)
    {
        if (paramObj == null)
            return;
        
        // This cast throws a ClassCastException for a non-AttributeContainer argument. A container
        // that is not a SoapObject leaves every field null.
        AttributeContainer inObj = (AttributeContainer)paramObj;

        if (inObj instanceof SoapObject)
        {
            SoapObject soapObject = (SoapObject)inObj;
            int size = soapObject.getPropertyCount();
            
            // Each child is tested against the three names. Unknown names are skipped, and a
            // repeated name replaces the value read earlier.
            for (int i = 0; i < size; i++)
            {
                PropertyInfo info = soapObject.getPropertyInfo(i);
                Object obj = info.getValue();

                if (info.name.equals("valueCode"))
                {
                    if (obj != null)
                    {
                        // Exact class comparison: a SoapPrimitive's string form is stored
                        // verbatim, so an amount element with text 25.00 gives amount "25.00". A
                        // subclass of SoapPrimitive, or any non-String value, is ignored.
                        if (obj.getClass().equals(SoapPrimitive.class))
                        {
                            SoapPrimitive primitive = (SoapPrimitive) obj;
                            if (primitive.toString() != null)
                            {
                                this.valueCode = primitive.toString();
                            }
                        }
                        else if (obj instanceof String)
                        {
                            this.valueCode = (String) obj;
                        }
                    }
                }
                else if (info.name.equals("amount"))
                {
                    if (obj != null)
                    {
                        if (obj.getClass().equals(SoapPrimitive.class))
                        {
                            SoapPrimitive primitive = (SoapPrimitive) obj;
                            if (primitive.toString() != null)
                            {
                                this.amount = primitive.toString();
                            }
                        }
                        else if (obj instanceof String)
                        {
                            this.amount = (String) obj;
                        }
                    }
                }
                else if (info.name.equals("difference"))
                {
                    if (obj != null)
                    {
                        if (obj.getClass().equals(SoapPrimitive.class))
                        {
                            SoapPrimitive primitive = (SoapPrimitive) obj;
                            if (primitive.toString() != null)
                            {
                                this.difference = primitive.toString();
                            }
                        }
                        else if (obj instanceof String)
                        {
                            this.difference = (String) obj;
                        }
                    }
                }
            }
        }
    }

    /**
     * Index 0 is valueCode, 1 is amount and 2 is difference; other indices give null.
     */
    @Override
    public Object getProperty(int propertyIndex)
    {
        // Unset fields are returned as NullSkip so they are left out of the request.
        return propertyIndex == 0 ? (this.valueCode != null ? this.valueCode : SoapPrimitive.NullSkip)
                : propertyIndex == 1 ? (this.amount != null ? this.amount : SoapPrimitive.NullSkip)
                : propertyIndex == 2 ? (this.difference != null ? this.difference : SoapPrimitive.NullSkip)
                        : null;
    }

    @Override
    public int getPropertyCount()
    {
        // Three, matching the indices handled in getProperty and getPropertyInfo; changing one of
        // them means changing all three.
        return 3;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info)
    {
        // The branches are separate ifs that exclude one another, so at most one fills info. An
        // index above 2 leaves info unchanged.
        if (propertyIndex == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "valueCode";
            // An empty namespace writes each child without a namespace.
            info.namespace = "";
        }
        if (propertyIndex == 1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "amount";
            info.namespace = "";
        }
        if (propertyIndex == 2)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "difference";
            info.namespace = "";
        }
    }

    @Override
    public void setProperty(int index, Object value)
    {
    }
}
