package com.solrilix.giftcardterminal.sparkbase;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Item of ArrayOfPromotionCode; the app sends the list empty.
 * It has no fields: it is written as an empty element and reads nothing from a received one.
 */
public class PromotionCode extends AttributeContainer implements KvmSerializable, Serializable
{
    public PromotionCode()
    {
    }

    public PromotionCode(Object paramObj, ExtendedSoapSerializationEnvelope envelope)
    {
    }

    @Override
    public Object getProperty(int propertyIndex)
    {
        return null;
    }

    @Override
    public int getPropertyCount()
    {
        return 0;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info)
    {
    }

    @Override
    public void setProperty(int index, Object value)
    {
    }
}
