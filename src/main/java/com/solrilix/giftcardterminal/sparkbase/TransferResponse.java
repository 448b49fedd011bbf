/*
 * Holds one parsed SOAP response and hands the same fields back to ksoap2 by index. The
 * two-argument constructor walks a SoapObject's properties by name. Nested components go to the
 * envelope's get method, list elements go to the ArrayOf constructors, and the two strings are
 * copied from a SoapPrimitive or a String. getPropertyCount, getProperty and getPropertyInfo
 * describe the same ten fields under fixed indices 0 to 9, so the three must change together
 * whenever a field is added or moved.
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
 * Extending AttributeContainer lets the object carry XML attributes, and KvmSerializable lets an
 * envelope read its fields by index rather than by reflection.
 */
public class TransferResponse extends AttributeContainer implements KvmSerializable, Serializable {
	public String hostMessage;
	public String expirationDate;
	public ResponseStandardHeaderComponent standardHeader;
	public IdentificationComponent identification;
	public CustomerInfoComponent customerInfo;
	public ErrorMessageComponent errorMessage;
	/**
	 * The four list fields start out non-null, so getProperty returns them rather than NullSkip
	 * even when the response had no such element; the constructor replaces one only when its name
	 * appears.
	 */
	public ArrayOfPrintCode printCodes = new ArrayOfPrintCode();
	public ArrayOfPromotionCodeAssignment promotionCodeAssignments = new ArrayOfPromotionCodeAssignment();
    public ArrayOfPromotion promotions = new ArrayOfPromotion();
    public ArrayOfBalance balances = new ArrayOfBalance();
	  
    /**
     * Leaves the strings and components null and the four lists at the instances made by their
     * field initialisers.
     */
    public TransferResponse(){
    	
    }
    
	/**
	 * A null argument returns at once with the declared defaults. A non-null argument must be an
	 * AttributeContainer or the cast throws ClassCastException. A container that is not a
	 * SoapObject, such as a SoapPrimitive, is also ignored.
	 */
	public TransferResponse(Object sobject, ExtendedSoapSerializationEnvelope serializer) {
        if (sobject == null) return;
        AttributeContainer soapObject = (AttributeContainer) sobject;
        if (!(soapObject instanceof SoapObject)) {
			return;
		}
        SoapObject soapObj = (SoapObject) soapObject;
        
        Object element,value;
        // Matching is by property name, not position, so element order in the response does not
        // matter. Unknown names are skipped, and a name that appears twice keeps the later value.
        for(int i = 0,count=soapObj.getPropertyCount(); i < count; i++){
			
    		
    		PropertyInfo pi = soapObj.getPropertyInfo(i);
    		value = pi.getValue();
    		if (pi.name.equals("standardHeader")){
    			element = value;
    			// Conversion of each nested component is left to the envelope with the target
    			// class; the cast assumes the envelope returns an object of that class.
    			standardHeader = (ResponseStandardHeaderComponent)serializer.get(element, ResponseStandardHeaderComponent.class); 			
    		} else if (pi.name.equals("identification")){
                element = value;
                identification = (IdentificationComponent)serializer.get(element, IdentificationComponent.class);           
            } else if (pi.name.equals("expirationDate")){
                // The exact-class test means a subclass of SoapPrimitive falls through to the
                // String test and is dropped; a null or any other value leaves expirationDate as
                // it was.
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
                // Whenever the name appears the list is replaced, and the raw value is passed on
                // even when it is null.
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
                // Same rule as expirationDate: only an exact SoapPrimitive or a String is copied,
                // and anything else keeps the earlier value.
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
		// Index order is the serialisation order, 0 standardHeader through 9 errorMessage, and
		// must match getPropertyInfo. A null field yields SoapPrimitive.NullSkip so the property
		// is skipped, and an index outside 0 to 9 returns null.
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
		// Must equal the number of indices handled below; raising it without new cases would
		// produce null values and blank PropertyInfo entries.
		return 10;
	}
	//Fills in namespace, type, and name of a property. This is used when serializing and deserializing.
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		
		// Each index is tested on its own, so an index outside 0 to 9 leaves info untouched, and
		// the hashtable argument is never read. List fields are declared as VECTOR_CLASS and the
		// two strings as STRING_CLASS.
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
	//setter 
	@Override
	public void setProperty(int arg0, Object arg1) {
		
	}

}
