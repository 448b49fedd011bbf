/*
 * Maps a SOAP promotion-redemption reply onto public fields and exposes those fields back to
 * ksoap2 by index. The two-argument constructor walks the child elements of a SoapObject, matches
 * each child by element name and fills the field of that name, converting nested components
 * through the envelope and lists through the ArrayOf wrapper constructors. For serialization,
 * getPropertyCount, getPropertyInfo and getProperty describe the same twelve properties under a
 * shared index from 0 to 11, so the order in the last two must stay in step.
 */
package com.solrilix.giftcardterminal.sparkbase;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PromotionRedemptionResponse extends AttributeContainer implements KvmSerializable, Serializable {

	public ResponseStandardHeaderComponent standardHeader;

	public IdentificationComponent identification;

	public String expirationDate;

	public String amountRemaining;

	public String discountAmount;

	/**
	 * The list fields start as empty wrappers rather than null, so when the reply has no such
	 * element, or paramObj is null, getProperty still returns an empty wrapper instead of
	 * NullSkip.
	 */
	public ArrayOfBalance balances = new ArrayOfBalance();

	public ArrayOfPromotionCodeAssignment promotionCodeAssignments = new ArrayOfPromotionCodeAssignment();

	public ArrayOfPromotion promotions = new ArrayOfPromotion();

	public CustomerInfoComponent customerInfo;

	public String hostMessage;

	public ArrayOfPrintCode printCodes = new ArrayOfPrintCode();

	public ErrorMessageComponent errorMessage;

	public PromotionRedemptionResponse() {
		super();
	}//PromotionRedemptionResponse #0

	/**
	 * A null node leaves every field at its default. paramObj must be an AttributeContainer or the
	 * cast throws ClassCastException, and any value that is not a SoapObject is accepted without
	 * filling a field.
	 */
	public PromotionRedemptionResponse(Object paramObj, ExtendedSoapSerializationEnvelope envelope) {

		super();

		if (paramObj == null)
			return;

		AttributeContainer mySoap = (AttributeContainer) paramObj;

		if (paramObj instanceof SoapObject) {
			SoapObject associatedType = (SoapObject) mySoap; //SOAP数据

			int size = associatedType.getPropertyCount();
			// Children are matched by name, not position, so their order in the reply does not
			// matter; unknown names are ignored, and a name that appears twice leaves the value of
			// the later child.
			for (int i0 = 0; i0 < size; i0++) {

				PropertyInfo info = associatedType.getPropertyInfo(i0); //SoapOject对应的子元素info
				Object obj = info.getValue();

				//SOAP数据->本地对象
				if (info.name.equals("standardHeader")) {
					// Nested components are handed to the envelope together with the target class,
					// and the result is cast to that class.
					standardHeader = (ResponseStandardHeaderComponent) envelope.get(obj, ResponseStandardHeaderComponent.class);
				} else if (info.name.equals("identification")) {
					identification = (IdentificationComponent) envelope.get(obj, IdentificationComponent.class);
				} else if (info.name.equals("expirationDate")) {

					// The exact-class test takes a plain SoapPrimitive but not a subclass of it,
					// and a raw String is taken as is; any other value type leaves the field
					// unchanged.
					if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
						SoapPrimitive j = (SoapPrimitive) obj;
						if (j.toString() != null)
							expirationDate = j.toString();
					} else if (obj != null && obj instanceof String) {
						expirationDate = (String) obj;
					}
				} else if (info.name.equals("amountRemaining")) {

					// Amounts stay text: a primitive holding 12.50 gives amountRemaining the
					// string "12.50", with no numeric parsing.
					if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
						SoapPrimitive j = (SoapPrimitive) obj;
						if (j.toString() != null)
							amountRemaining = j.toString();
					} else if (obj != null && obj instanceof String) {
						amountRemaining = (String) obj;
					}
				} else if (info.name.equals("discountAmount")) {

					if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
						SoapPrimitive j = (SoapPrimitive) obj;
						if (j.toString() != null)
							discountAmount = j.toString();
					} else if (obj != null && obj instanceof String) {
						discountAmount = (String) obj;
					}
				} else if (info.name.equals("balances")) {
					// A present list element replaces the empty default with a wrapper built from
					// this child.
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
	}//PromotionRedemptionResponse #1

	//按属性索引返回字段值, 空值返回 NullSkip
	public Object getProperty(int propertyIndex) {

		// Each index returns the field that getPropertyInfo names for the same index; for example,
		// index 5 returns balances, and getPropertyInfo(5) reports "balances" as VECTOR_CLASS. A
		// null field yields NullSkip, the ksoap2 marker for an omitted element, and an index
		// outside 0 to 11 yields null.
		if (propertyIndex == 0) {
			return standardHeader != null ? standardHeader : SoapPrimitive.NullSkip;
		}//if
		if (propertyIndex == 1) {
			return identification != null ? identification : SoapPrimitive.NullSkip;
		}//if
		if (propertyIndex == 2) {
			return expirationDate != null ? expirationDate : SoapPrimitive.NullSkip;
		}//if
		if (propertyIndex == 3) {
			return amountRemaining != null ? amountRemaining : SoapPrimitive.NullSkip;
		}//if
		if (propertyIndex == 4) {
			return discountAmount != null ? discountAmount : SoapPrimitive.NullSkip;
		}//if
		if (propertyIndex == 5) {
			return balances != null ? balances : SoapPrimitive.NullSkip;
		}//if
		if (propertyIndex == 6) {
			return promotionCodeAssignments != null ? promotionCodeAssignments : SoapPrimitive.NullSkip;
		}//if
		if (propertyIndex == 7) {
			return promotions != null ? promotions : SoapPrimitive.NullSkip;
		}//if
		if (propertyIndex == 8) {
			return customerInfo != null ? customerInfo : SoapPrimitive.NullSkip;
		}//if
		if (propertyIndex == 9) {
			return hostMessage != null ? hostMessage : SoapPrimitive.NullSkip;
		}//if
		if (propertyIndex == 10) {
			return printCodes != null ? printCodes : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 11) {
			return errorMessage != null ? errorMessage : SoapPrimitive.NullSkip;
		}
		return null;
	}

	//各子元素的个数 #PromotionRedemptionResponse
	public int getPropertyCount() {
		// This count must match the indexes handled by getProperty and getPropertyInfo, so a new
		// field needs a branch in both and a higher count here.
		return 12;
	}

	/**
	 * Fills the caller's PropertyInfo with the type and element name for one index; the Hashtable
	 * is not read, and an index outside 0 to 11 leaves info as it was.
	 */
	public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) {

		if (propertyIndex == 0) {
			info.type = ResponseStandardHeaderComponent.class;
			info.name = "standardHeader";
			info.namespace = "";
		}
		if (propertyIndex == 1) {
			info.type = IdentificationComponent.class;
			info.name = "identification";
			info.namespace = "";
		}
		if (propertyIndex == 2) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "expirationDate";
			info.namespace = "";
		}
		if (propertyIndex == 3) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "amountRemaining";
			info.namespace = "";
		}
		if (propertyIndex == 4) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "discountAmount";
			info.namespace = "";
		}
		if (propertyIndex == 5) {
			// List properties are declared as VECTOR_CLASS, while the field itself holds an
			// ArrayOf wrapper.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "balances";
			info.namespace = "";
		}
		if (propertyIndex == 6) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "promotionCodeAssignments";
			info.namespace = "";
		}
		if (propertyIndex == 7) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "promotions";
			info.namespace = "";
		}
		if (propertyIndex == 8) {
			info.type = CustomerInfoComponent.class;
			info.name = "customerInfo";
			info.namespace = "";
		}
		if (propertyIndex == 9) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "hostMessage";
			info.namespace = "";
		}
		if (propertyIndex == 10) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "printCodes";
			info.namespace = "";
		}
		if (propertyIndex == 11) {
			info.type = ErrorMessageComponent.class;
			info.name = "errorMessage";
			info.namespace = "";
		}//if
	}//getPropertyInfo

	public void setProperty(int arg0, Object arg1) {
	}
}
