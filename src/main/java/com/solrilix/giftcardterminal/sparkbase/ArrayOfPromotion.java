/*
 * Keeps a Vector of Promotion items in step with a SOAP list element. AdjustmentResponse builds
 * its promotions field with the two-argument constructor, and the KvmSerializable methods return
 * the items to the ksoap2 serializer by index.
 */
package com.solrilix.giftcardterminal.sparkbase;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfPromotion extends Vector<Promotion> implements KvmSerializable
{
	public ArrayOfPromotion()
	{
		super();
	}

	public ArrayOfPromotion(Object input, ExtendedSoapSerializationEnvelope __envelope)
	{
		super();
		// A null input, which AdjustmentResponse passes when the promotions element has no value,
		// leaves the list empty; any other input must be a SoapObject.
		if (input != null)
		{
			SoapObject inObj=(SoapObject) input;
			int size=inObj.getPropertyCount();
			for (int i0=0;i0<size;i0++)
			{
				Object obj = inObj.getProperty(i0);
				if (obj!=null && obj instanceof AttributeContainer)
				{
					AttributeContainer j1=(AttributeContainer) inObj.getProperty(i0);
					Promotion j2=(Promotion)__envelope.get(j1,Promotion.class);
					this.add(j2);
				}
			}
		}
	}

         public Object getProperty(int arg0) {
            return this.get(arg0) != null ? this.get(arg0) : SoapPrimitive.NullNilElement;
        }

        public int getPropertyCount() {
            return this.size();
        }

        public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
            info.name = "promotion";
            // The same name is used for every index, so each promotion is written as a repeated
            // element.
            info.type = Promotion.class;
            info.namespace = "";
        }

//####EMPTY INTERFACES
    public void setProperty(int arg0, Object arg1) {
    }

 //#### END EMPTY INTERFACES
}
