/*
 * Carries the parsed result of a void request and exposes it to ksoap2 through the indexed
 * KvmSerializable interface. Parsing runs once, in the two-argument constructor, which picks
 * properties out of a SoapObject by name. Components are converted by the envelope, lists by their
 * own ArrayOf constructors, and strings are taken from a SoapPrimitive or a plain String. For
 * writing, getPropertyCount, getProperty and getPropertyInfo share one fixed index table of ten
 * entries, so a field added to one must be added to all three at the same index.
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
 * AttributeContainer gives the object room for XML attributes, and KvmSerializable lets the
 * envelope read its fields as numbered properties.
 */
public class VoidTransactionResponse extends AttributeContainer implements KvmSerializable, Serializable {
	public String hostMessage;
	public String expirationDate;
	public ResponseStandardHeaderComponent standardHeader;
	public IdentificationComponent identification;
	public CustomerInfoComponent customerInfo;
	public ErrorMessageComponent errorMessage;
	/**
	 * Initialised here so the four lists are never null after the no-argument constructor or after
	 * parsing a response that lacks them.
	 */
	public ArrayOfPrintCode printCodes = new ArrayOfPrintCode();
	public ArrayOfPromotionCodeAssignment promotionCodeAssignments = new ArrayOfPromotionCodeAssignment();
    public ArrayOfPromotion promotions = new ArrayOfPromotion();
    public ArrayOfBalance balances = new ArrayOfBalance();
	  
    /**
     * Produces an instance with null strings and components and the initial list instances.
     */
    public VoidTransactionResponse(){
    	
    }
    
	/**
	 * Returns with defaults for null input or for a container that is not a SoapObject. Input that
	 * is not an AttributeContainer at all makes the cast throw ClassCastException before any field
	 * is set.
	 */
	public VoidTransactionResponse(Object sObj, ExtendedSoapSerializationEnvelope serializer) {
        if (sObj == null) return;
        AttributeContainer container = (AttributeContainer) sObj;
        if (!(container instanceof SoapObject)) {
			return;
		}
        SoapObject soapObj = (SoapObject) container;
        
        Object element,value;
        // Properties are looked up by name, so their order in the response is irrelevant. A
        // property with no matching branch is ignored, and a repeated name overwrites the earlier
        // result.
        for(int i = 0,count=soapObj.getPropertyCount(); i < count; i++){
			
    		
    		PropertyInfo pi = soapObj.getPropertyInfo(i);
    		value = pi.getValue();
    		if (pi.name.equals("standardHeader")){
    			element = value;
    			// The envelope decides how the nested element becomes a
    			// ResponseStandardHeaderComponent; the cast fails if it returns another type.
    			standardHeader = (ResponseStandardHeaderComponent)serializer.get(element, ResponseStandardHeaderComponent.class); 			
    		} else if (pi.name.equals("identification")){
                element = value;
                identification = (IdentificationComponent)serializer.get(element, IdentificationComponent.class);           
            } else if (pi.name.equals("expirationDate")){
                // Only an object whose class is exactly SoapPrimitive takes this branch, and its
                // toString text is stored. A String is stored as it is, and null or any other type
                // leaves the field unchanged.
                if (value != null && value.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j =(SoapPrimitive) value;                                            
                    if (j.toString() != null){
                        expirationDate = j.toString();
                    }
                } else if (value != null && value instanceof String){
                    expirationDate = (String) value;
                }                        
            } else if (pi.name.equals("balances")){
                element = value;
                // The new list is built even when value is null, replacing the initial instance as
                // soon as the name is seen.
                balances = new ArrayOfBalance(element, serializer);            
            } else if (pi.name.equals("promotionCodeAssignments")){
                element = value;
                promotionCodeAssignments = new ArrayOfPromotionCodeAssignment(element, serializer);            
            } else if (pi.name.equals("promotions")){
                element = value;
                promotions = new ArrayOfPromotion(element, serializer);            
            } else if (pi.name.equals("customerInfo")){
                element = value;
                customerInfo = (CustomerInfoComponent)serializer.get(element, CustomerInfoComponent.class);           
            } else if (pi.name.equals("hostMessage")){
                // hostMessage follows the same copy rule as expirationDate.
                if (value != null && value.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j =(SoapPrimitive) value;                                            
                    if (j.toString() != null){
                        hostMessage = j.toString();
                    }
                } else if (value != null && value instanceof String){
                    hostMessage = (String) value;
                } 
            } else if (pi.name.equals("printCodes")){
                element = value;
                printCodes = new ArrayOfPrintCode(element, serializer);            
            } else if (pi.name.equals("errorMessage")){
                element = value;
                errorMessage = (ErrorMessageComponent)serializer.get(element, ErrorMessageComponent.class);           
            }
    		
    	} 
	}

	@Override
	public Object getProperty(int index) {
		// Index 0 to 9 maps to the fields in the same order as getPropertyInfo. Null fields come
		// back as SoapPrimitive.NullSkip so the serializer leaves them out, and any other index
		// yields null.
		if (index == 0) {
			return (this.standardHeader != null ? this.standardHeader : SoapPrimitive.NullSkip);
        } else if (index ==1){
        	return (this.identification != null ? this.identification : SoapPrimitive.NullSkip);
        } else if (index ==2){
        	return (this.expirationDate != null ? this.expirationDate : SoapPrimitive.NullSkip);
        } else if (index ==3){
        	return (this.balances != null ? this.balances : SoapPrimitive.NullSkip);
        } else if (index ==4){
        	return (this.promotionCodeAssignments != null ? this.promotionCodeAssignments : SoapPrimitive.NullSkip);
        } else if (index ==5){
        	return (this.promotions != null ? this.promotions : SoapPrimitive.NullSkip);
        } else if (index ==6){
        	return (this.customerInfo != null ? this.customerInfo : SoapPrimitive.NullSkip);
        } else if (index ==7){
        	return (this.hostMessage != null ? this.hostMessage : SoapPrimitive.NullSkip);
        } else if (index ==8){
        	return (this.printCodes != null ? this.printCodes : SoapPrimitive.NullSkip);
        } else if (index ==9){
        	return (this.errorMessage != null ? this.errorMessage : SoapPrimitive.NullSkip);
        } else
			  return null;
	}

	@Override
	public int getPropertyCount() {
		// Ten, matching indices 0 to 9 in getProperty and getPropertyInfo; the three must stay in
		// step.
		return 10;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		// Separate if tests rather than else-if, so exactly one block runs for 0 to 9 and none for
		// other indices, leaving info as passed in. The hashtable is unused, and the list fields
		// report VECTOR_CLASS as their type.
		if (index == 0) {
            info.type = ResponseStandardHeaderComponent.class;
            info.name = "standardHeader";
            info.namespace = "";
        }
        if (index == 1) {
            info.type = IdentificationComponent.class;
            info.name = "identification";
            info.namespace = "";
        }
        if (index == 2) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "expirationDate";
            info.namespace = "";
        }
        if (index == 3) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "balances";
            info.namespace = "";
        }
        if (index == 4) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "promotionCodeAssignments";
            info.namespace = "";
        }
        if (index == 5) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "promotions";
            info.namespace = "";
        }
        if (index == 6) {
            info.type = CustomerInfoComponent.class;
            info.name = "customerInfo";
            info.namespace = "";
        }
        if (index == 7) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "hostMessage";
            info.namespace = "";
        }
        if (index == 8) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "printCodes";
            info.namespace = "";
        }
        if (index == 9) {
            info.type = ErrorMessageComponent.class;
            info.name = "errorMessage";
            info.namespace = "";
        }
		
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
		
	}

}
