/*
 * Converts a SOAP quick-transaction reply into public fields and hands them back to ksoap2 for
 * serialization. Parsing runs once, in the two-argument constructor: each named child of a
 * SoapObject is routed to its field, with components converted through the envelope, lists wrapped
 * in ArrayOf objects and text fields taken from primitives or strings. Serialization reads the
 * object through getPropertyCount, getPropertyInfo and getProperty, which share a fixed index from
 * 0 to 11, so the three must change together.
 */
package com.solrilix.giftcardterminal.sparkbase;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class QuickTransactionResponse extends AttributeContainer implements KvmSerializable, Serializable {

	public ResponseStandardHeaderComponent standardHeader;

	public IdentificationComponent identification;

	public String expirationDate;

	public String amountRemaining;

	public String discountAmount;

	/**
	 * These wrappers are created empty up front; they stay empty, and non-null, when the reply
	 * omits the element or when the constructor receives null.
	 */
	public ArrayOfBalance balances = new ArrayOfBalance();

	public ArrayOfPromotionCodeAssignment promotionCodeAssignments = new ArrayOfPromotionCodeAssignment();

	public ArrayOfPromotion promotions = new ArrayOfPromotion();

	public CustomerInfoComponent customerInfo;

	public String hostMessage;

	public ArrayOfPrintCode printCodes = new ArrayOfPrintCode();

	public ErrorMessageComponent errorMessage;

	public QuickTransactionResponse() {
		super();
	}//QuickTransactionResponse # 0

	/**
	 * Returns at once on null, leaving all defaults. The unconditional cast to AttributeContainer
	 * throws ClassCastException for other types, and only a SoapObject has its children read.
	 */
	public QuickTransactionResponse(Object paramObj, ExtendedSoapSerializationEnvelope envelope) {

		super();

		if (paramObj == null)
			return;

		AttributeContainer mySoap = (AttributeContainer) paramObj;

		if (paramObj instanceof SoapObject) {
			SoapObject associatedType = (SoapObject) mySoap;
			int size = associatedType.getPropertyCount();
			// Every child is checked against the known element names; an unmatched name is
			// skipped, and a repeated name overwrites what the earlier child set.
			for (int i0 = 0; i0 < size; i0++) {
				PropertyInfo info = associatedType.getPropertyInfo(i0);
				Object obj = info.getValue();

				if (info.name.equals("standardHeader")) {
					// The envelope converts a nested node into the requested component class, and
					// the result is cast to that type.
					standardHeader = (ResponseStandardHeaderComponent) envelope.get(obj, ResponseStandardHeaderComponent.class);
				} else if (info.name.equals("identification")) {
					identification = (IdentificationComponent) envelope.get(obj, IdentificationComponent.class);
				} else if (info.name.equals("expirationDate")) {
					// Only an object whose class is exactly SoapPrimitive, or a plain String, sets
					// the field; null or any other type leaves the previous value.
					if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
						SoapPrimitive j = (SoapPrimitive) obj;
						if (j.toString() != null)
							expirationDate = j.toString();
					} else if (obj != null && obj instanceof String) {
						expirationDate = (String) obj;
					}
				} else if (info.name.equals("amountRemaining")) {
					// The amount is kept as received: a primitive with text 7.00 stores "7.00",
					// not a number.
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
					// this child and the envelope.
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
	}//QuickTransactionResponse #1

	//按属性索引返回字段值 #QuickTransactionResponse
	public Object getProperty(int propertyIndex) {
		// Returns the field at the same index that getPropertyInfo names, with nulls turned into
		// NullSkip so the serializer omits them; for example, index 9 gives hostMessage or, if it
		// is unset, NullSkip. An index of 12 or more, or a negative one, returns null.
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
			return amountRemaining != null ? amountRemaining : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 4) {
			return discountAmount != null ? discountAmount : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 5) {
			return balances != null ? balances : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 6) {
			return promotionCodeAssignments != null ? promotionCodeAssignments : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 7) {
			return promotions != null ? promotions : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 8) {
			return customerInfo != null ? customerInfo : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 9) {
			return hostMessage != null ? hostMessage : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 10) {
			return printCodes != null ? printCodes : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 11) {
			return errorMessage != null ? errorMessage : SoapPrimitive.NullSkip;
		}
		return null;
	}

	//属性个数 #QuickTransactionResponse
	public int getPropertyCount() {
		// Must equal the number of indexes served by getProperty and getPropertyInfo.
		return 12;
	}

	//各字段信息 info #QuickTransactionResponse
	public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) {
		//standardHeader字段
		if (propertyIndex == 0) {
			// Each branch writes type, name and namespace into the caller's info; the Hashtable
			// argument is unused, and an unmatched index writes nothing.
			info.type = ResponseStandardHeaderComponent.class;
			info.name = "standardHeader";
			info.namespace = "";
		}//if
		//identification字段
		if (propertyIndex == 1) {
			info.type = IdentificationComponent.class;
			info.name = "identification";
			info.namespace = "";
		}//if
		//expirationDate字段
		if (propertyIndex == 2) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "expirationDate";
			info.namespace = "";
		}//if
		//amountRemaining字段
		if (propertyIndex == 3) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "amountRemaining";
			info.namespace = "";
		}
		//discountAmount字段
		if (propertyIndex == 4) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "discountAmount";
			info.namespace = "";
		}
		//balances字段
		if (propertyIndex == 5) {
			// Lists are declared as VECTOR_CLASS while the field holds an ArrayOf wrapper.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "balances";
			info.namespace = "";
		}
		//promotionCodeAssignments字段
		if (propertyIndex == 6) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "promotionCodeAssignments";
			info.namespace = "";
		}
		//promotions字段
		if (propertyIndex == 7) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "promotions";
			info.namespace = "";
		}
		//customerInfo字段
		if (propertyIndex == 8) {
			info.type = CustomerInfoComponent.class;
			info.name = "customerInfo";
			info.namespace = "";
		}
		//hostMessage字段
		if (propertyIndex == 9) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "hostMessage";
			info.namespace = "";
		}//if
		//printCodes字段
		if (propertyIndex == 10) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "printCodes";
			info.namespace = "";
		}
		//errorMessage字段
		if (propertyIndex == 11) {
			info.type = ErrorMessageComponent.class;
			info.name = "errorMessage";
			info.namespace = "";
		}
	}//getPropertyInfo

	public void setProperty(int arg0, Object arg1) {
	}
}
