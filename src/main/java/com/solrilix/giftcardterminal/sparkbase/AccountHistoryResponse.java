/*
 * Holds a three-field SOAP response and converts it in both directions through ksoap2. The
 * two-argument constructor walks a parsed SoapObject and fills each field by matching the child
 * element name. It passes the nested header and error elements to the envelope's get with their
 * target class, and copies printableData as text. For output, the KvmSerializable methods expose
 * the same fields by index, so getProperty and getPropertyInfo must keep one order: 0
 * standardHeader, 1 printableData, 2 errorMessage.
 */
package com.solrilix.giftcardterminal.sparkbase;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AccountHistoryResponse extends AttributeContainer  implements KvmSerializable, Serializable 
{

	public ResponseStandardHeaderComponent standardHeader;
	public String printableData;
	public ErrorMessageComponent errorMessage;

	public AccountHistoryResponse (){ 
	          super(); 
	} 

	public AccountHistoryResponse(Object input, ExtendedSoapSerializationEnvelope __envelope)
	{
		super(); 
		if (input != null) 
		{ 
			// Input must be an AttributeContainer or this cast throws ClassCastException; a null
			// input leaves every field null.
			AttributeContainer inObj=(AttributeContainer)input; 

				if(inObj instanceof SoapObject) { 
					SoapObject soapObject=(SoapObject)inObj; 
					int size=soapObject.getPropertyCount(); 
					// Children are matched by name, so their order does not matter. Unknown names
					// are ignored, and a repeated name overwrites the earlier value.
					for (int i0=0;i0<size; i0++)
						{
							PropertyInfo info=soapObject.getPropertyInfo(i0); 
							Object obj=info.getValue();
							if (info.name.equals("standardHeader")) 
							{
								Object j1=obj;
								this.standardHeader= (ResponseStandardHeaderComponent)__envelope.get(j1, ResponseStandardHeaderComponent.class); 
							} 
							else if (info.name.equals("printableData")) 
							{
						                 // The text value may arrive as a SoapPrimitive or as a
						                 // plain String; any other type, or null, leaves
						                 // printableData unset.
						                 if(obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
						                       SoapPrimitive j1 = (SoapPrimitive)obj; 
						                       if(j1.toString() != null) { 
						                           this.printableData = j1.toString(); 
						                      } 
						                 } 
						                 else if(obj!=null && obj instanceof String) {
					                          this.printableData = (String) obj; 
					                 }
							} 
							else if (info.name.equals("errorMessage")) 
							{
								Object j1=obj;
								this.errorMessage= (ErrorMessageComponent)__envelope.get(j1, ErrorMessageComponent.class); 
							} 

							} 

						} 
					} 
	}


	public Object getProperty(int propertyIndex) { 

	  	 if (propertyIndex==0) 
	  	 { 
	  	 	 // NullSkip is a ksoap2 marker that makes the serializer leave the element out instead
	  	 	 // of writing an empty or nil one.
	  	 	 return standardHeader!=null ? standardHeader : SoapPrimitive.NullSkip;
	  	 } 
	  	 else if (propertyIndex==1) 
	  	 { 
	  	 	 return printableData!=null ? this.printableData : SoapPrimitive.NullSkip;
	  	 } 
	  	 else if (propertyIndex==2) 
	  	 { 
	  	 	 return errorMessage!=null ? errorMessage : SoapPrimitive.NullSkip;
	  	 } 

	  	return null; 
	} 


	public int getPropertyCount() { 
		return 3; 
	} 

	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) { 

	  	if (propertyIndex==0) 
	  	{ 
	  		info.type = ResponseStandardHeaderComponent.class;
			info.name = "standardHeader";
			info.namespace= "";
	  	} 
	  	if (propertyIndex==1) 
	  	{ 
	  		info.type = PropertyInfo.STRING_CLASS;
			info.name = "printableData";
			info.namespace= "";
	  	} 
	  	if (propertyIndex==2) 
	  	{ 
	  		info.type = ErrorMessageComponent.class;
			info.name = "errorMessage";
			info.namespace= "";
	  	} 
	} 

    public void setProperty(int arg0, Object arg1) { 
    } 
     
}
