/*
 * Converts a SOAP reply of thirteen elements between a ksoap2 SoapObject and typed fields: four
 * component elements, four text elements and five list elements. The constructor decodes by
 * element name. Components go through envelope.get, lists through their own (Object, envelope)
 * constructors, and text elements are copied as strings. getPropertyCount, getProperty and
 * getPropertyInfo expose the same thirteen fields by fixed index for serialization. Those indices
 * also set the order in which elements are written, so the three methods must be changed together.
 */
package com.solrilix.giftcardterminal.sparkbase;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PredictiveInquiryResponse extends AttributeContainer implements KvmSerializable, Serializable {

	public ResponseStandardHeaderComponent standardHeader;
	public IdentificationComponent identification;
	public String expirationDate;
	public String amountRemaining;
	public String discountAmount;
	/**
	 * The five lists start as empty instances. A reply lacking one of these elements therefore
	 * still leaves callers a non-null list, and getProperty returns that empty list rather than
	 * NullSkip.
	 */
	public ArrayOfBalance balances = new ArrayOfBalance();
	public ArrayOfPromotion promotions = new ArrayOfPromotion();
	public ArrayOfPromotionCodeAssignment promotionCodeAssignments = new ArrayOfPromotionCodeAssignment();
	public CustomerInfoComponent customerInfo;
	public String hostMessage;
	public ArrayOfPrintCode printCodes = new ArrayOfPrintCode();
	public ErrorMessageComponent errorMessage;
	public ArrayOfDatum responseData = new ArrayOfDatum();

	public PredictiveInquiryResponse() {
	}

	public PredictiveInquiryResponse(Object inObj, ExtendedSoapSerializationEnvelope envelope) {
		if (inObj == null) {
			return;
		}

		// A non-null inObj that is not an AttributeContainer throws ClassCastException here. An
		// AttributeContainer that is not a SoapObject leaves every field at its default.
		AttributeContainer soapObject = (AttributeContainer) inObj;
		if (soapObject instanceof SoapObject) {
			SoapObject soapPrimitive = (SoapObject) soapObject;
			int cnt = soapPrimitive.getPropertyCount();
			// Unknown element names are ignored. A name that appears twice is assigned twice, so
			// the later element wins.
			for (int i = 0; i < cnt; i++) {
				PropertyInfo property = soapPrimitive.getPropertyInfo(i);
				Object obj = property.getValue();
				if (property.name.equals("standardHeader")) {
					this.standardHeader = (ResponseStandardHeaderComponent) envelope.get(obj, ResponseStandardHeaderComponent.class);
				} else if (property.name.equals("identification")) {
					this.identification = (IdentificationComponent) envelope.get(obj, IdentificationComponent.class);
				} else if (property.name.equals("expirationDate")) {
					// A text element is taken from either a SoapPrimitive or a plain String. The
					// class test is exact, so a SoapPrimitive subclass or any other value, such as
					// a SoapObject, leaves the field as it was. A primitive holding 25.00 is
					// stored as the string "25.00", with no numeric parsing.
					if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
						SoapPrimitive j = (SoapPrimitive) obj;
						// When toString yields null, the field keeps its previous value instead of
						// being overwritten.
						if (j.toString() != null) {
							this.expirationDate = j.toString();
						}
					} else if (obj != null && obj instanceof String) {
						this.expirationDate = (String) obj;
					}
				} else if (property.name.equals("amountRemaining")) {
					if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
						SoapPrimitive j = (SoapPrimitive) obj;
						if (j.toString() != null) {
							this.amountRemaining = j.toString();
						}
					} else if (obj != null && obj instanceof String) {
						this.amountRemaining = (String) obj;
					}
				} else if (property.name.equals("discountAmount")) {
					if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
						SoapPrimitive j = (SoapPrimitive) obj;
						if (j.toString() != null) {
							this.discountAmount = j.toString();
						}
					} else if (obj != null && obj instanceof String) {
						this.discountAmount = (String) obj;
					}
				} else if (property.name.equals("balances")) {
					// Whenever a balances element is present, the decoded list replaces the empty
					// default.
					this.balances = new ArrayOfBalance(obj, envelope);
				} else if (property.name.equals("promotions")) {
					this.promotions = new ArrayOfPromotion(obj, envelope);
				} else if (property.name.equals("promotionCodeAssignments")) {
					this.promotionCodeAssignments = new ArrayOfPromotionCodeAssignment(obj, envelope);
				} else if (property.name.equals("customerInfo")) {
					this.customerInfo = (CustomerInfoComponent) envelope.get(obj, CustomerInfoComponent.class);
				} else if (property.name.equals("hostMessage")) {
					if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
						SoapPrimitive j = (SoapPrimitive) obj;
						if (j.toString() != null) {
							this.hostMessage = j.toString();
						}
					} else if (obj != null && obj instanceof String) {
						this.hostMessage = (String) obj;
					}
				} else if (property.name.equals("printCodes")) {
					this.printCodes = new ArrayOfPrintCode(obj, envelope);
				} else if (property.name.equals("errorMessage")) {
					this.errorMessage = (ErrorMessageComponent) envelope.get(obj, ErrorMessageComponent.class);
				} else if (property.name.equals("responseData")) {
					this.responseData = new ArrayOfDatum(obj, envelope);
				}
			}
		}
	}

	@Override
	public Object getProperty(int propertyIndex) {
		switch (propertyIndex) {
			case 0:
				// A null field maps to SoapPrimitive.NullSkip so the element is left out. For
				// example, with customerInfo null, index 8 yields NullSkip and no customerInfo
				// element is written.
				return this.standardHeader != null ? this.standardHeader : SoapPrimitive.NullSkip;
			case 1:
				return this.identification != null ? this.identification : SoapPrimitive.NullSkip;
			case 2:
				return this.expirationDate != null ? this.expirationDate : SoapPrimitive.NullSkip;
			case 3:
				return this.amountRemaining != null ? this.amountRemaining : SoapPrimitive.NullSkip;
			case 4:
				return this.discountAmount != null ? this.discountAmount : SoapPrimitive.NullSkip;
			case 5:
				return this.balances != null ? this.balances : SoapPrimitive.NullSkip;
			case 6:
				return this.promotions != null ? this.promotions : SoapPrimitive.NullSkip;
			case 7:
				return this.promotionCodeAssignments != null ? this.promotionCodeAssignments : SoapPrimitive.NullSkip;
			case 8:
				return this.customerInfo != null ? this.customerInfo : SoapPrimitive.NullSkip;
			case 9:
				return this.hostMessage != null ? this.hostMessage : SoapPrimitive.NullSkip;
			case 10:
				return this.printCodes != null ? this.printCodes : SoapPrimitive.NullSkip;
			case 11:
				return this.errorMessage != null ? this.errorMessage : SoapPrimitive.NullSkip;
			case 12:
				return this.responseData != null ? this.responseData : SoapPrimitive.NullSkip;
		}
		// Indices outside 0 to 12 return null.
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must match the number of cases in getProperty and getPropertyInfo. An index past the
		// last case gets null from getProperty and an untouched PropertyInfo from getPropertyInfo.
		return 13;
	}

	@Override
	public void setProperty(int index, Object value) {
		// Every index falls to the empty default, so no field changes; decoding happens only in
		// the two-argument constructor.
		switch (index) {
			default:
				break;
		}
	}

	@Override
	public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
		// Declares how each index is typed for serialization: STRING_CLASS for the four text
		// fields, VECTOR_CLASS for the five lists and the concrete class for each component. Names
		// and indices here must stay aligned with getProperty.
		switch (index) {
			case 0:
				info.type = ResponseStandardHeaderComponent.class;
				info.name = "standardHeader";
				info.namespace = "";
				break;
			case 1:
				info.type = IdentificationComponent.class;
				info.name = "identification";
				info.namespace = "";
				break;
			case 2:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "expirationDate";
				info.namespace = "";
				break;
			case 3:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "amountRemaining";
				info.namespace = "";
				break;
			case 4:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "discountAmount";
				info.namespace = "";
				break;
			case 5:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "balances";
				info.namespace = "";
				break;
			case 6:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "promotions";
				info.namespace = "";
				break;
			case 7:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "promotionCodeAssignments";
				info.namespace = "";
				break;
			case 8:
				info.type = CustomerInfoComponent.class;
				info.name = "customerInfo";
				info.namespace = "";
				break;
			case 9:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "hostMessage";
				info.namespace = "";
				break;
			case 10:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "printCodes";
				info.namespace = "";
				break;
			case 11:
				info.type = ErrorMessageComponent.class;
				info.name = "errorMessage";
				info.namespace = "";
				break;
			case 12:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "responseData";
				info.namespace = "";
				break;
		}
	}
}
