/*
 * Converts a parsed ksoap2 node into ten public fields and exposes them again to the serializer by
 * index 0 to 9. The constructor matches child elements by name and fills the fields. getProperty,
 * getPropertyInfo and getPropertyCount form one index table that must stay aligned. The layout
 * resembles HoldReturnResponse without discountAmount, but promotionCodeAssignments sits at index
 * 4 before promotions at 5, so indexes cannot be copied between the two classes.
 */
package com.solrilix.giftcardterminal.sparkbase;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class InquiryResponse extends AttributeContainer implements KvmSerializable, Serializable {

    public ResponseStandardHeaderComponent standardHeader;

    public IdentificationComponent identification;

    /**
     * expirationDate and hostMessage hold the element text unchanged; no date parsing happens
     * here.
     */
    public String expirationDate;

    /**
     * The three list fields begin as empty collections, so unless replaced they are returned to
     * the serializer as empty lists, not skipped.
     */
    public ArrayOfBalance balances = new ArrayOfBalance();

    public ArrayOfPromotionCodeAssignment promotionCodeAssignments = new ArrayOfPromotionCodeAssignment();

    public ArrayOfPromotion promotions = new ArrayOfPromotion();

    public CustomerInfoComponent customerInfo;

    public String hostMessage;

    public ArrayOfPrintCode printCodes = new ArrayOfPrintCode();

    public ErrorMessageComponent errorMessage;

    /**
     * Leaves the components and strings null and the lists empty; getProperty then returns
     * NullSkip for each null field.
     */
    public InquiryResponse() {
    }

    /**
     * Maps an index to its field, substituting SoapPrimitive.NullSkip for a null field so the
     * element is omitted. Index 2 with no expirationDate gives NullSkip, index 3 gives balances
     * even when empty, and 10 or any negative index gives null.
     */
    public Object getProperty(int maMethodId) {
        if (maMethodId == 0) {
            if (standardHeader != null)
                return standardHeader;

            else return SoapPrimitive.NullSkip;
        }
        else if (maMethodId == 1) {
            if (identification != null)
                return identification;

            else return SoapPrimitive.NullSkip;
        }
        else if (maMethodId == 2) {
            if (expirationDate != null)
                return expirationDate;

            else return SoapPrimitive.NullSkip;
        }
        else if (maMethodId == 3) {
            if (balances != null)
                return balances;

            else return SoapPrimitive.NullSkip;
        }
        else if (maMethodId == 4) {
            if (promotionCodeAssignments != null)
                return promotionCodeAssignments;

            else return SoapPrimitive.NullSkip;
        }
        else if (maMethodId == 5) {
            if (promotions != null)
                return promotions;

            else return SoapPrimitive.NullSkip;
        }
        else if (maMethodId == 6) {
            if (customerInfo != null)
                return customerInfo;

            else return SoapPrimitive.NullSkip;
        }
        else if (maMethodId == 7) {
            if (hostMessage != null)
                return hostMessage;

            else return SoapPrimitive.NullSkip;
        }
        else if (maMethodId == 8) {
            if (printCodes != null)
                return printCodes;

            else return SoapPrimitive.NullSkip;
        }
        else if (maMethodId == 9) {
            if (errorMessage != null)
                return errorMessage;

            else return SoapPrimitive.NullSkip;
        }
        else return null;
    }

    /**
     * Ten, matching indexes 0 to 9 in the two lookups; raising it without adding a branch would
     * make getProperty return null for the new index.
     */
    public int getPropertyCount() {
        return 10;
    }

    /**
     * Describes the element at an index by writing its name, type and an empty namespace into the
     * supplied PropertyInfo. The Hashtable is ignored, and an unknown index changes nothing.
     */
    public void getPropertyInfo(int maMethodId, Hashtable Hashtable, PropertyInfo metccbaInfoMethodOut) {
        if (maMethodId == 0) {
            metccbaInfoMethodOut.type = ResponseStandardHeaderComponent.class;
            metccbaInfoMethodOut.name = "standardHeader";
            metccbaInfoMethodOut.namespace = "";
        }
        if (maMethodId == 1) {
            metccbaInfoMethodOut.type = IdentificationComponent.class;
            metccbaInfoMethodOut.name = "identification";
            metccbaInfoMethodOut.namespace = "";
        }
        if (maMethodId == 2) {
            metccbaInfoMethodOut.type = PropertyInfo.STRING_CLASS;
            metccbaInfoMethodOut.name = "expirationDate";
            metccbaInfoMethodOut.namespace = "";
        }
        if (maMethodId == 3) {
            // The list-valued elements at 3, 4 and 8 are typed as VECTOR_CLASS; the components at
            // 0, 1, 6 and 9 give their concrete class.
            metccbaInfoMethodOut.type = PropertyInfo.VECTOR_CLASS;
            metccbaInfoMethodOut.name = "balances";
            metccbaInfoMethodOut.namespace = "";
        }
        if (maMethodId == 4) {
            metccbaInfoMethodOut.type = PropertyInfo.VECTOR_CLASS;
            metccbaInfoMethodOut.name = "promotionCodeAssignments";
            metccbaInfoMethodOut.namespace = "";
        }
        if (maMethodId == 5) {
            metccbaInfoMethodOut.type = PropertyInfo.VECTOR_CLASS;
            metccbaInfoMethodOut.name = "promotions";
            metccbaInfoMethodOut.namespace = "";
        }
        if (maMethodId == 6) {
            metccbaInfoMethodOut.type = CustomerInfoComponent.class;
            metccbaInfoMethodOut.name = "customerInfo";
            metccbaInfoMethodOut.namespace = "";
        }
        if (maMethodId == 7) {
            metccbaInfoMethodOut.type = PropertyInfo.STRING_CLASS;
            metccbaInfoMethodOut.name = "hostMessage";
            metccbaInfoMethodOut.namespace = "";
        }
        if (maMethodId == 8) {
            metccbaInfoMethodOut.type = PropertyInfo.VECTOR_CLASS;
            metccbaInfoMethodOut.name = "printCodes";
            metccbaInfoMethodOut.namespace = "";
        }
        if (maMethodId == 9) {
            metccbaInfoMethodOut.type = ErrorMessageComponent.class;
            metccbaInfoMethodOut.name = "errorMessage";
            metccbaInfoMethodOut.namespace = "";
        }
    }

    /**
     * Populates the fields from a parsed node. A non-null soapObject that is not an
     * AttributeContainer throws on the cast, and one that is not a SoapObject produces an object
     * with only the default values.
     */
    public InquiryResponse(Object soapObject, ExtendedSoapSerializationEnvelope OvExtendedSoapSerializationEnvelope) {
        if (soapObject != null)
        {
            AttributeContainer maAttributeContainer = (AttributeContainer) soapObject;
            if (maAttributeContainer instanceof SoapObject)
            {
                SoapObject maInSoapObject = (SoapObject) maAttributeContainer;
                int maObjectCount = maInSoapObject.getPropertyCount();

                // Each child is matched against the names in the else-if chain, so at most one
                // field is set per child. Unknown names are skipped, and a later duplicate
                // replaces an earlier one.
                for (int i=0; i < maObjectCount; i++)
                {
                    PropertyInfo maPropertyInfo = maInSoapObject.getPropertyInfo(i);
                    Object maObject = maPropertyInfo.getValue();

                    // standardHeader, identification, customerInfo and errorMessage are converted
                    // by the envelope's get for the named class and cast to it.
                    if (maPropertyInfo.name.equals("standardHeader"))     {
                        Object maObj = (Object)maObject;
                        standardHeader = (ResponseStandardHeaderComponent)OvExtendedSoapSerializationEnvelope.get(maObj, ResponseStandardHeaderComponent.class);
                    }
                    else if (maPropertyInfo.name.equals("identification"))     {
                        Object maObj = (Object)maObject;
                        identification = (IdentificationComponent)OvExtendedSoapSerializationEnvelope.get(maObj, IdentificationComponent.class);
                    }
                    else if (maPropertyInfo.name.equals("expirationDate"))
                    {
                        // Accepts the value as an exact SoapPrimitive, taking its string form, or
                        // as a String; null or any other type leaves expirationDate null.
                        if (maObject != null && maObject.getClass().equals(SoapPrimitive.class))
                        {

                            SoapPrimitive s = (SoapPrimitive)maObject;
                            if (s.toString() != null)
                                expirationDate = s.toString();
                        }
                        else if (maObject != null && maObject instanceof String)
                            expirationDate = (String)maObject;
                    }
                    else if (maPropertyInfo.name.equals("balances"))     {
                        // Each list element replaces the default empty list with one built by the
                        // ArrayOf constructor from the raw value and the same envelope.
                        Object maObj = (Object)maObject;
                        balances = new ArrayOfBalance(maObj, OvExtendedSoapSerializationEnvelope);
                    }
                    else if (maPropertyInfo.name.equals("promotionCodeAssignments"))     {
                        Object maObj = (Object)maObject;
                        promotionCodeAssignments = new ArrayOfPromotionCodeAssignment(maObj, OvExtendedSoapSerializationEnvelope);
                    }
                    else if (maPropertyInfo.name.equals("promotions"))     {
                        Object maObj = (Object)maObject;
                        promotions = new ArrayOfPromotion(maObj, OvExtendedSoapSerializationEnvelope);
                    }
                    else if (maPropertyInfo.name.equals("customerInfo"))     {
                        Object maObj = (Object)maObject;
                        customerInfo = (CustomerInfoComponent)OvExtendedSoapSerializationEnvelope.get(maObj, CustomerInfoComponent.class);
                    }
                    else if (maPropertyInfo.name.equals("hostMessage"))
                    {
                        // hostMessage accepts the same two forms as expirationDate.
                        if (maObject != null && maObject.getClass().equals(SoapPrimitive.class))
                        {

                            SoapPrimitive s = (SoapPrimitive)maObject;
                            if (s.toString() != null)
                                hostMessage = s.toString();
                        }
                        else if (maObject != null && maObject instanceof String)
                            hostMessage = (String)maObject;
                    }
                    else if (maPropertyInfo.name.equals("printCodes"))     {
                        Object maObj = (Object)maObject;
                        printCodes = new ArrayOfPrintCode(maObj, OvExtendedSoapSerializationEnvelope);
                    }
                    else if (maPropertyInfo.name.equals("errorMessage"))     {
                        Object maObj = (Object)maObject;
                        // errorMessage is filled only when the node carries that element;
                        // otherwise it stays null and getProperty skips it at index 9.
                        errorMessage = (ErrorMessageComponent)OvExtendedSoapSerializationEnvelope.get(maObj, ErrorMessageComponent.class);
                    }
                }
            }
        }
    }

    public void setProperty(int arg0, Object arg1) {

    }

}
