/*
 * Turns a SOAP renew reply into public fields and lets ksoap2 read them back. The two-argument
 * constructor scans the children of a SoapObject by element name: components go through the
 * envelope, lists through ArrayOf wrappers, and text fields through SoapPrimitive or String. This
 * reply carries no amountRemaining or discountAmount, so getPropertyCount, getPropertyInfo and
 * getProperty share ten indexes from 0 to 9, and balances sits at index 3.
 */
package com.solrilix.giftcardterminal.sparkbase;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class RenewResponse extends AttributeContainer implements KvmSerializable, Serializable {

	public ResponseStandardHeaderComponent standardHeader;

	public IdentificationComponent identification;

	public String expirationDate;

	/**
	 * Empty wrappers by default, so these lists are never null after construction, even when the
	 * reply lacks them or the node is null.
	 */
	public ArrayOfBalance balances = new ArrayOfBalance();

	public ArrayOfPromotionCodeAssignment promotionCodeAssignments = new ArrayOfPromotionCodeAssignment();

	public ArrayOfPromotion promotions = new ArrayOfPromotion();

	public CustomerInfoComponent customerInfo;

	public String hostMessage;

	public ArrayOfPrintCode printCodes = new ArrayOfPrintCode();

	public ErrorMessageComponent errorMessage;

	public RenewResponse() {
		super();
	}//RenewResponse #0

	//RenewResponse #1
	public RenewResponse(Object paramObj, ExtendedSoapSerializationEnvelope envelope) {
		// A null node leaves the defaults in place; a non-AttributeContainer throws
		// ClassCastException at the cast, and a non-SoapObject fills nothing.
		super();
		if (paramObj == null)
			return;

		AttributeContainer mySoap = (AttributeContainer) paramObj;

		if (paramObj instanceof SoapObject) {
			SoapObject associatedType = (SoapObject) mySoap;

			int size = associatedType.getPropertyCount();
			// Children may come in any order; unknown names are ignored, and a duplicate name
			// keeps the last child's value.
			for (int i0 = 0; i0 < size; i0++) {
				PropertyInfo info = associatedType.getPropertyInfo(i0);
				Object obj = info.getValue();

				if (info.name.equals("standardHeader")) {
					standardHeader = (ResponseStandardHeaderComponent) envelope.get(obj, ResponseStandardHeaderComponent.class);
				} else if (info.name.equals("identification")) {
					identification = (IdentificationComponent) envelope.get(obj, IdentificationComponent.class);
				} else if (info.name.equals("expirationDate")) {
					// Only an exact SoapPrimitive or a String sets the field, so for example a
					// primitive holding 2030-01 stores "2030-01" as text; other types leave it
					// unchanged.
					if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
						SoapPrimitive j = (SoapPrimitive) obj;
						if (j.toString() != null)
							expirationDate = j.toString();
					} else if (obj != null && obj instanceof String) {
						expirationDate = (String) obj;
					}
				} else if (info.name.equals("balances")) {
					// A present list element replaces the empty default.
					balances = new ArrayOfBalance(obj, envelope);
				} else if (info.name.equals("promotionCodeAssignments")) {
					promotionCodeAssignments = new ArrayOfPromotionCodeAssignment(
							obj, envelope);
				} else if (info.name.equals("promotions")) {
					promotions = new ArrayOfPromotion(obj, envelope);
				} else if (info.name.equals("customerInfo")) {
					customerInfo = (CustomerInfoComponent) envelope.get(obj, CustomerInfoComponent.class);
				} else if (info.name.equals("hostMessage")) {
					if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
						SoapPrimitive j = (SoapPrimitive) obj;
						if (j.toString() != null)
							hostMessage = j.toString();
					} else if (obj != null && obj instanceof String) {
						hostMessage = (String) obj;
					}
				} else if (info.name.equals("printCodes")) {
					printCodes = new ArrayOfPrintCode(obj, envelope);
				} else if (info.name.equals("errorMessage")) {
					errorMessage = (ErrorMessageComponent) envelope.get(obj, ErrorMessageComponent.class);
				}
			}
		}
	}

	//属性 #RenewResponse
	public Object getProperty(int propertyIndex) {
		// Indexes must line up with getPropertyInfo: index 3 returns balances here, not
		// amountRemaining as in the twelve-field replies. Null fields yield NullSkip, and indexes
		// outside 0 to 9 yield null.
		if (propertyIndex == 0) {
			return standardHeader != null ? standardHeader : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 1) {
			return identification != null ? identification : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 2) {
			return expirationDate != null ? expirationDate : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 3) {
			return balances != null ? balances : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 4) {
			return promotionCodeAssignments != null ? promotionCodeAssignments : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 5) {
			return promotions != null ? promotions : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 6) {
			return customerInfo != null ? customerInfo : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 7) {
			return hostMessage != null ? hostMessage : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 8) {
			return printCodes != null ? printCodes : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 9) {
			return errorMessage != null ? errorMessage : SoapPrimitive.NullSkip;
		}
		return null;
	}

	//属性个数 #RenewResponse
	public int getPropertyCount() {
		// Must equal the indexes handled by getProperty and getPropertyInfo; changing the field
		// set means updating all three.
		return 10;
	}

	//属性信息 info #RenewResponse
	public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) {

		//standardHeader
		if (propertyIndex == 0) {
			// Each index writes type, name and namespace into the caller's info; the Hashtable is
			// not read, and an unmatched index leaves info unchanged.
			info.type = ResponseStandardHeaderComponent.class;
			info.name = "standardHeader";
			info.namespace = "";
		}//if
		 //identification
		if (propertyIndex == 1) {
			info.type = IdentificationComponent.class;
			info.name = "identification";
			info.namespace = "";
		}//if
		 //expirationDate
		if (propertyIndex == 2) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "expirationDate";
			info.namespace = "";
		}//if
		 //balances
		if (propertyIndex == 3) {
			// Lists are declared as VECTOR_CLASS, while the field holds an ArrayOf wrapper.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "balances";
			info.namespace = "";
		}
		//promotionCodeAssignments
		if (propertyIndex == 4) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "promotionCodeAssignments";
			info.namespace = "";
		}
		//promotions
		if (propertyIndex == 5) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "promotions";
			info.namespace = "";
		}
		//customerInfo
		if (propertyIndex == 6) {
			info.type = CustomerInfoComponent.class;
			info.name = "customerInfo";
			info.namespace = "";
		}
		//hostMessage
		if (propertyIndex == 7) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "hostMessage";
			info.namespace = "";
		}
		//printCodes
		if (propertyIndex == 8) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "printCodes";
			info.namespace = "";
		}
		//errorMessage
		if (propertyIndex == 9) {
			info.type = ErrorMessageComponent.class;
			info.name = "errorMessage";
			info.namespace = "";
		}
	}//getPropertyInfo

	public void setProperty(int arg0, Object arg1) {
	}
}
