/*
 * Holds a ten-field SOAP response and converts it in both directions through ksoap2. The
 * two-argument constructor walks a parsed SoapObject and matches each child by element name.
 * Nested single components go through the envelope's get with their target class, list elements
 * are rebuilt by the matching ArrayOf constructor, and text elements are copied as strings. For
 * output, the KvmSerializable methods expose the fields in the fixed index order 0 to 9, and
 * getProperty, getPropertyInfo and getPropertyCount must all agree on that order.
 */
package com.solrilix.giftcardterminal.sparkbase;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AdjustmentResponse extends AttributeContainer  implements KvmSerializable, Serializable 
{

	public ResponseStandardHeaderComponent standardHeader;
	public IdentificationComponent identification;
	public String expirationDate;
	/**
	 * The four list fields start as empty lists, so a response that lacks one of these elements
	 * still leaves a non-null, empty list for callers to iterate.
	 */
	public ArrayOfBalance balances = new ArrayOfBalance();
	public ArrayOfPromotionCodeAssignment promotionCodeAssignments = new ArrayOfPromotionCodeAssignment();
	public ArrayOfPromotion promotions = new ArrayOfPromotion();
	public CustomerInfoComponent customerInfo;
	public String hostMessage;
	public ArrayOfPrintCode printCodes = new ArrayOfPrintCode();
	public ErrorMessageComponent errorMessage;

	public AdjustmentResponse (){ 
	          super(); 
	} 

	public AdjustmentResponse(Object input, ExtendedSoapSerializationEnvelope __envelope)
	{
		super(); 
		if (input != null) 
		{ 
			// Input must be an AttributeContainer or this cast throws ClassCastException; a null
			// input leaves the single-valued fields null and the list fields empty.
			AttributeContainer inObj=(AttributeContainer)input; 

				if(inObj instanceof SoapObject) { 
					SoapObject soapObject=(SoapObject)inObj; 
					int size=soapObject.getPropertyCount(); 
					// The order of children does not matter, names not listed below are skipped,
					// and a repeated name replaces the value set by the earlier one.
					for (int i0=0;i0<size; i0++)
						{
							PropertyInfo info=soapObject.getPropertyInfo(i0); 
							Object obj=info.getValue();
							if (info.name.equals("standardHeader")) 
							{
								Object j1=obj;
								this.standardHeader= (ResponseStandardHeaderComponent)__envelope.get(j1, ResponseStandardHeaderComponent.class); 
							} 
							else if (info.name.equals("identification")) 
							{
								Object j1=obj;
								this.identification= (IdentificationComponent)__envelope.get(j1, IdentificationComponent.class); 
							} 
							else if (info.name.equals("expirationDate")) 
							{
						                 // A SoapPrimitive or a String is accepted; any other
						                 // value, including null, keeps expirationDate null.
						                 if(obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
						                       SoapPrimitive j1 = (SoapPrimitive)obj; 
						                       if(j1.toString() != null) { 
						                           this.expirationDate = j1.toString(); 
						                      } 
						                 } 
						                 else if(obj!=null && obj instanceof String) {
					                          this.expirationDate = (String) obj; 
					                 }
							} 
							else if (info.name.equals("balances")) 
							{
								Object j1=obj;
								// The list is replaced, not appended to. If the element is present
								// but its value is null, the ArrayOfBalance constructor yields a
								// new empty list.
								this.balances=new ArrayOfBalance(j1,__envelope);
							} 
							else if (info.name.equals("promotionCodeAssignments")) 
							{
								Object j1=obj;
								this.promotionCodeAssignments=new ArrayOfPromotionCodeAssignment(j1,__envelope);
							} 
							else if (info.name.equals("promotions")) 
							{
								Object j1=obj;
								this.promotions=new ArrayOfPromotion(j1,__envelope);
							} 
							else if (info.name.equals("customerInfo")) 
							{
								Object j1=obj;
								this.customerInfo= (CustomerInfoComponent)__envelope.get(j1, CustomerInfoComponent.class); 
							} 
							else if (info.name.equals("hostMessage")) 
							{
						                 // Same text handling as expirationDate: only a
						                 // SoapPrimitive or String value sets hostMessage.
						                 if(obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
						                       SoapPrimitive j1 = (SoapPrimitive)obj; 
						                       if(j1.toString() != null) { 
						                           this.hostMessage = j1.toString(); 
						                      } 
						                 } 
						                 else if(obj!=null && obj instanceof String) {
					                          this.hostMessage = (String) obj; 
					                 }
							} 
							else if (info.name.equals("printCodes")) 
							{
								Object j1=obj;
								this.printCodes=new ArrayOfPrintCode(j1,__envelope);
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
	  	 	 return standardHeader!=null ? standardHeader : SoapPrimitive.NullSkip;
	  	 } 
	  	 else if (propertyIndex==1) 
	  	 { 
	  	 	 return identification!=null ? identification : SoapPrimitive.NullSkip;
	  	 } 
	  	 else if (propertyIndex==2) 
	  	 { 
	  	 	 return expirationDate!=null ? this.expirationDate : SoapPrimitive.NullSkip;
	  	 } 
	  	 else if (propertyIndex==3) 
	  	 { 
	  	 	 // Because the list fields are initialized, this branch returns the list, even when it
	  	 	 // is empty, unless a caller has set the field to null; only then is the element
	  	 	 // skipped.
	  	 	 return balances!=null ? this.balances : SoapPrimitive.NullSkip;
	  	 } 
	  	 else if (propertyIndex==4) 
	  	 { 
	  	 	 return promotionCodeAssignments!=null ? this.promotionCodeAssignments : SoapPrimitive.NullSkip;
	  	 } 
	  	 else if (propertyIndex==5) 
	  	 { 
	  	 	 return promotions!=null ? this.promotions : SoapPrimitive.NullSkip;
	  	 } 
	  	 else if (propertyIndex==6) 
	  	 { 
	  	 	 return customerInfo!=null ? customerInfo : SoapPrimitive.NullSkip;
	  	 } 
	  	 else if (propertyIndex==7) 
	  	 { 
	  	 	 return hostMessage!=null ? this.hostMessage : SoapPrimitive.NullSkip;
	  	 } 
	  	 else if (propertyIndex==8) 
	  	 { 
	  	 	 return printCodes!=null ? this.printCodes : SoapPrimitive.NullSkip;
	  	 } 
	  	 else if (propertyIndex==9) 
	  	 { 
	  	 	 return errorMessage!=null ? errorMessage : SoapPrimitive.NullSkip;
	  	 } 

	  	// Reached only for an index outside 0 to 9.
	  	return null; 
	} 


	public int getPropertyCount() { 
		// Must equal the number of indexes handled in getProperty and getPropertyInfo; raising it
		// without adding a branch makes getProperty return null for the new index.
		return 10; 
	} 

	/**
	 * Describes the element written for each index: its name, an empty namespace and its type. The
	 * four lists are typed as PropertyInfo.VECTOR_CLASS rather than their own class. An index
	 * outside 0 to 9 leaves info unchanged.
	 */
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) { 

	  	if (propertyIndex==0) 
	  	{ 
	  		info.type = ResponseStandardHeaderComponent.class;
			info.name = "standardHeader";
			info.namespace= "";
	  	} 
	  	if (propertyIndex==1) 
	  	{ 
	  		info.type = IdentificationComponent.class;
			info.name = "identification";
			info.namespace= "";
	  	} 
	  	if (propertyIndex==2) 
	  	{ 
	  		info.type = PropertyInfo.STRING_CLASS;
			info.name = "expirationDate";
			info.namespace= "";
	  	} 
	  	if (propertyIndex==3) 
	  	{ 
	  		info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "balances";
			info.namespace= "";
	  	} 
	  	if (propertyIndex==4) 
	  	{ 
	  		info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "promotionCodeAssignments";
			info.namespace= "";
	  	} 
	  	if (propertyIndex==5) 
	  	{ 
	  		info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "promotions";
			info.namespace= "";
	  	} 
	  	if (propertyIndex==6) 
	  	{ 
	  		info.type = CustomerInfoComponent.class;
			info.name = "customerInfo";
			info.namespace= "";
	  	} 
	  	if (propertyIndex==7) 
	  	{ 
	  		info.type = PropertyInfo.STRING_CLASS;
			info.name = "hostMessage";
			info.namespace= "";
	  	} 
	  	if (propertyIndex==8) 
	  	{ 
	  		info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "printCodes";
			info.namespace= "";
	  	} 
	  	if (propertyIndex==9) 
	  	{ 
	  		info.type = ErrorMessageComponent.class;
			info.name = "errorMessage";
			info.namespace= "";
	  	} 
	} 

    public void setProperty(int arg0, Object arg1) { 
    } 
     
}
