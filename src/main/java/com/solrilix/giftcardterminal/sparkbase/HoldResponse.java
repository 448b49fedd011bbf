/*
 * Wraps an eleven-property SOAP reply for ksoap2. The same layout and index order are used in
 * HoldRedemptionResponse. Inbound data enters only through the two-argument constructor, which
 * reads a SoapObject's children by name into typed fields, using the given envelope for nested
 * components. Outbound, the serializer pairs getPropertyInfo and getProperty index by index up to
 * getPropertyCount. The three methods must agree on both order and count. Fields left null are
 * reported as NullSkip rather than null.
 */
package com.solrilix.giftcardterminal.sparkbase;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class HoldResponse extends AttributeContainer implements KvmSerializable,
		Serializable {

	/**
	 * Null until a matching element is read; a missing header or identification simply leaves the
	 * field null.
	 */
	public ResponseStandardHeaderComponent standardHeader;
	public IdentificationComponent identification;
	public String expirationDate;
	public String discountAmount;
	/**
	 * Initialised eagerly so the list fields are non-null for both constructors, even when the
	 * reply omits them.
	 */
	public ArrayOfBalance balances = new ArrayOfBalance();
	public ArrayOfPromotionCodeAssignment promotionCodeAssignments = new ArrayOfPromotionCodeAssignment();
	public ArrayOfPromotion promotions = new ArrayOfPromotion();
	public CustomerInfoComponent customerInfo;
	public String hostMessage;
	public ArrayOfPrintCode printCodes = new ArrayOfPrintCode();
	public ErrorMessageComponent errorMessage;

	public HoldResponse() {
		super();
	}

	/**
	 * A null argument, or a non-SoapObject AttributeContainer, produces an object with only the
	 * initial field values. Passing any other type throws ClassCastException at the cast.
	 */
	public HoldResponse(Object json, ExtendedSoapSerializationEnvelope parent) {

		if (json == null)
			return;
		AttributeContainer obj = (AttributeContainer) json;

		if (obj instanceof SoapObject) {
			SoapObject soap = (SoapObject) obj;

			int size = soap.getPropertyCount();
			// Children are read in order and matched by exact name, so an unlisted name is
			// skipped. A duplicate name overwrites the earlier result, but a null string value
			// does not clear a string already set.
			for (int i = 0; i < size; i++) {

				PropertyInfo info = soap.getPropertyInfo(i);

				Object prop = info.getValue();

				if (info.name.equals("standardHeader")) {
					this.standardHeader = (ResponseStandardHeaderComponent) parent
							.get(prop, ResponseStandardHeaderComponent.class);

				} else if (info.name.equals("identification")) {
					this.identification = (IdentificationComponent) parent
							.get(prop, IdentificationComponent.class);

				} else if (info.name.equals("expirationDate")) {
					// Only an exact SoapPrimitive or a String is stored. For SoapPrimitive its
					// toString text is kept; a null value leaves the field untouched.
					if (prop != null && prop.getClass().equals(SoapPrimitive.class)) {
						SoapPrimitive j = (SoapPrimitive) prop;
						if (j.toString() != null) {
							this.expirationDate = j.toString();
						}
					} else if (prop != null && prop instanceof String) {
						this.expirationDate = (String) prop;
					}

				} else if (info.name.equals("discountAmount")) {
					if (prop != null && prop.getClass().equals(SoapPrimitive.class)) {
						SoapPrimitive j = (SoapPrimitive) prop;
						if (j.toString() != null) {
							this.discountAmount = j.toString();
						}
					} else if (prop != null && prop instanceof String) {
						this.discountAmount = (String) prop;
					}

				} else if (info.name.equals("balances")) {
					// Always replaces the initial list instance when a balances child appears,
					// whatever its value; the ArrayOfBalance constructor decides the result.
					this.balances = new ArrayOfBalance(prop, parent);

				} else if (info.name.equals("promotionCodeAssignments")) {
					this.promotionCodeAssignments = new ArrayOfPromotionCodeAssignment(
							prop, parent);

				} else if (info.name.equals("promotions")) {
					this.promotions = new ArrayOfPromotion(prop, parent);

				} else if (info.name.equals("customerInfo")) {
					this.customerInfo = (CustomerInfoComponent) parent.get(
							prop, CustomerInfoComponent.class);

				} else if (info.name.equals("hostMessage")) {
					if (prop != null && prop.getClass().equals(SoapPrimitive.class)) {
						SoapPrimitive j = (SoapPrimitive) prop;
						if (j.toString() != null) {
							this.hostMessage = j.toString();
						}
					} else if (prop != null && prop instanceof String) {
						this.hostMessage = (String) prop;
					}

				} else if (info.name.equals("printCodes")) {
					this.printCodes = new ArrayOfPrintCode(prop, parent);

				} else if (info.name.equals("errorMessage")) {
					this.errorMessage = (ErrorMessageComponent) parent.get(
							prop, ErrorMessageComponent.class);
				}
			}
		}
	}

	public Object getProperty(int propertyIndex) {
		// Follows the order of getPropertyInfo: index 4 is balances and index 8 is hostMessage.
		// Null fields map to NullSkip, and indexes beyond 0..10 return null.
		return (propertyIndex == 0) ?  ((this.standardHeader!=null) ?  this.standardHeader : SoapPrimitive.NullSkip) : (propertyIndex == 1) ?  ((this.identification!=null) ?  this.identification : SoapPrimitive.NullSkip) : (propertyIndex == 2) ?  ((this.expirationDate!=null) ?  this.expirationDate : SoapPrimitive.NullSkip) : (propertyIndex == 3) ?  ((this.discountAmount!=null) ?  this.discountAmount : SoapPrimitive.NullSkip) : (propertyIndex == 4) ?  ((this.balances!=null) ?  this.balances : SoapPrimitive.NullSkip) : (propertyIndex == 5) ?  ((this.promotionCodeAssignments!=null) ?  this.promotionCodeAssignments : SoapPrimitive.NullSkip) : (propertyIndex == 6) ?  ((this.promotions!=null) ?  this.promotions : SoapPrimitive.NullSkip) : (propertyIndex == 7) ?  ((this.customerInfo!=null) ?  this.customerInfo : SoapPrimitive.NullSkip) : (propertyIndex == 8) ?  ((this.hostMessage!=null) ?  this.hostMessage : SoapPrimitive.NullSkip) : (propertyIndex == 9) ?  ((this.printCodes!=null) ?  this.printCodes : SoapPrimitive.NullSkip) : (propertyIndex == 10) ?  ((this.errorMessage!=null) ?  this.errorMessage : SoapPrimitive.NullSkip) : null;
	}

	public int getPropertyCount() {
		// Must stay equal to the highest index handled plus one (10 + 1).
		return 11;
	}

	/**
	 * Sets type, name and an empty namespace on the passed info for one index. The Hashtable is
	 * ignored, and an out-of-range index changes nothing.
	 */
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {

		if (propertyIndex==0) {
			info.type = ResponseStandardHeaderComponent.class;
			info.name = "standardHeader";
			info.namespace= "";
		}
		if (propertyIndex==1) {
			info.type = IdentificationComponent.class;
			info.name = "identification";
			info.namespace= "";
		}
		if (propertyIndex==2) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "expirationDate";
			info.namespace= "";
		}
		if (propertyIndex==3) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "discountAmount";
			info.namespace= "";
		}
		if (propertyIndex==4) {
			// Typed as VECTOR_CLASS, while the value getProperty supplies is the ArrayOfBalance
			// object.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "balances";
			info.namespace= "";
		}
		if (propertyIndex==5) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "promotionCodeAssignments";
			info.namespace= "";
		}
		if (propertyIndex==6) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "promotions";
			info.namespace= "";
		}
		if (propertyIndex==7) {
			info.type = CustomerInfoComponent.class;
			info.name = "customerInfo";
			info.namespace= "";
		}
		if (propertyIndex==8) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "hostMessage";
			info.namespace= "";
		}
		if (propertyIndex==9) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "printCodes";
			info.namespace= "";
		}
		if (propertyIndex==10) {
			info.type = ErrorMessageComponent.class;
			info.name = "errorMessage";
			info.namespace= "";
		}
	}

	public void setProperty(int arg0, Object arg1) {
	}
}
