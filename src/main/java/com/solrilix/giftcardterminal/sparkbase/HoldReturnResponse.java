/*
 * Maps a parsed ksoap2 SOAP node onto eleven public fields and exposes them again through the
 * KvmSerializable index protocol. The two-argument constructor reads the node child by child,
 * matching each by element name. getProperty, getPropertyInfo and getPropertyCount share one index
 * table, numbered 0 to 10, and must change together: a field added to one but not the others is
 * either never written or described with the wrong name. Nested components are converted through
 * the envelope, and list elements through the ArrayOf constructors.
 */
package com.solrilix.giftcardterminal.sparkbase;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class HoldReturnResponse extends AttributeContainer implements KvmSerializable, Serializable {

    public ResponseStandardHeaderComponent standardHeader;

    public IdentificationComponent identification;

    /**
     * Kept as the text received; the constructor does no date or number parsing on this field or
     * on discountAmount.
     */
    public String expirationDate;

    public String discountAmount;

    /**
     * The four list fields start as empty collections rather than null. Unless the constructor or
     * a caller replaces them, getProperty returns them as empty lists instead of the skip marker.
     */
    public ArrayOfBalance balances = new ArrayOfBalance();

    public ArrayOfPromotion promotions = new ArrayOfPromotion();

    public ArrayOfPromotionCodeAssignment promotionCodeAssignments = new ArrayOfPromotionCodeAssignment();

    public CustomerInfoComponent customerInfo;

    public String hostMessage;

    public ArrayOfPrintCode printCodes = new ArrayOfPrintCode();

    public ErrorMessageComponent errorMessage;

    public HoldReturnResponse() {
    }

    /**
     * Returns the field at the given index, or SoapPrimitive.NullSkip when that field is null, so
     * the serializer leaves the element out. For example, index 3 with discountAmount unset yields
     * NullSkip, while index 4 yields the balances list even when it is empty. Any index outside 0
     * to 10 returns plain null.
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
            if (discountAmount != null)
                return discountAmount;

            else return SoapPrimitive.NullSkip;
        }
        else if (maMethodId == 4) {
            if (balances != null)
                return balances;

            else return SoapPrimitive.NullSkip;
        }
        else if (maMethodId == 5) {
            if (promotions != null)
                return promotions;

            else return SoapPrimitive.NullSkip;
        }
        else if (maMethodId == 6) {
            if (promotionCodeAssignments != null)
                return promotionCodeAssignments;

            else return SoapPrimitive.NullSkip;
        }
        else if (maMethodId == 7) {
            if (customerInfo != null)
                return customerInfo;

            else return SoapPrimitive.NullSkip;
        }
        else if (maMethodId == 8) {
            if (hostMessage != null)
                return hostMessage;

            else return SoapPrimitive.NullSkip;
        }
        else if (maMethodId == 9) {
            if (printCodes != null)
                return printCodes;

            else return SoapPrimitive.NullSkip;
        }
        else if (maMethodId == 10) {
            if (errorMessage != null)
                return errorMessage;

            else return SoapPrimitive.NullSkip;
        }
        else return null;
    }

    /**
     * Must equal the number of indexes handled in getProperty and getPropertyInfo; the serializer
     * walks indexes 0 up to one below this count.
     */
    public int getPropertyCount() {
        return 11;
    }

    /**
     * Fills the caller's PropertyInfo with the element name and type for the index; the Hashtable
     * argument is not read. The separate if statements still select at most one branch because the
     * indexes are distinct. An index outside 0 to 10 leaves the info object untouched.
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
            metccbaInfoMethodOut.type = PropertyInfo.STRING_CLASS;
            metccbaInfoMethodOut.name = "discountAmount";
            metccbaInfoMethodOut.namespace = "";
        }
        if (maMethodId == 4) {
            // The four list-valued entries are typed as VECTOR_CLASS rather than their ArrayOf
            // class, while the single components at 0, 1, 7 and 10 name their own class.
            metccbaInfoMethodOut.type = PropertyInfo.VECTOR_CLASS;
            metccbaInfoMethodOut.name = "balances";
            metccbaInfoMethodOut.namespace = "";
        }
        if (maMethodId == 5) {
            metccbaInfoMethodOut.type = PropertyInfo.VECTOR_CLASS;
            metccbaInfoMethodOut.name = "promotions";
            metccbaInfoMethodOut.namespace = "";
        }
        if (maMethodId == 6) {
            metccbaInfoMethodOut.type = PropertyInfo.VECTOR_CLASS;
            metccbaInfoMethodOut.name = "promotionCodeAssignments";
            metccbaInfoMethodOut.namespace = "";
        }
        if (maMethodId == 7) {
            metccbaInfoMethodOut.type = CustomerInfoComponent.class;
            metccbaInfoMethodOut.name = "customerInfo";
            metccbaInfoMethodOut.namespace = "";
        }
        if (maMethodId == 8) {
            metccbaInfoMethodOut.type = PropertyInfo.STRING_CLASS;
            metccbaInfoMethodOut.name = "hostMessage";
            metccbaInfoMethodOut.namespace = "";
        }
        if (maMethodId == 9) {
            metccbaInfoMethodOut.type = PropertyInfo.VECTOR_CLASS;
            metccbaInfoMethodOut.name = "printCodes";
            metccbaInfoMethodOut.namespace = "";
        }
        if (maMethodId == 10) {
            metccbaInfoMethodOut.type = ErrorMessageComponent.class;
            metccbaInfoMethodOut.name = "errorMessage";
            metccbaInfoMethodOut.namespace = "";
        }
    }

    /**
     * Builds the object from a parsed node. soapObject must be null or an AttributeContainer,
     * since any other type fails the cast. A null node, or a container that is not a SoapObject,
     * leaves every field at its default: null for components and strings, and empty lists for the
     * four collections.
     */
    public HoldReturnResponse(Object soapObject, ExtendedSoapSerializationEnvelope OvExtendedSoapSerializationEnvelope) {
        if (soapObject != null)
        {
            AttributeContainer maAttributeContainer = (AttributeContainer) soapObject;
            if (maAttributeContainer instanceof SoapObject)
            {
                SoapObject maInSoapObject = (SoapObject) maAttributeContainer;
                int maObjectCount = maInSoapObject.getPropertyCount();

                // Walks the child elements in document order. Elements with no matching name are
                // ignored, and a repeated name overwrites the earlier value because each match
                // assigns the field again.
                for (int i=0; i < maObjectCount; i++)
                {
                    PropertyInfo maPropertyInfo = maInSoapObject.getPropertyInfo(i);
                    Object maObject = maPropertyInfo.getValue();

                    // Component elements are handed to the envelope's get with the expected class
                    // and the result is cast, so the envelope decides how the raw value becomes
                    // that type.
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
                        // Text elements arrive either as a SoapPrimitive, whose string form is
                        // kept, or already as a String. Because the test checks the exact class, a
                        // SoapPrimitive subclass falls through to the String check; failing that,
                        // it leaves expirationDate unchanged, as does a null value.
                        if (maObject != null && maObject.getClass().equals(SoapPrimitive.class))
                        {

                            SoapPrimitive s = (SoapPrimitive)maObject;
                            if (s.toString() != null)
                                expirationDate = s.toString();
                        }
                        else if (maObject != null && maObject instanceof String)
                            expirationDate = (String)maObject;
                    }
                    else if (maPropertyInfo.name.equals("discountAmount"))
                    {
                        if (maObject != null && maObject.getClass().equals(SoapPrimitive.class))
                        {

                            SoapPrimitive s = (SoapPrimitive)maObject;
                            if (s.toString() != null)
                                discountAmount = s.toString();
                        }
                        else if (maObject != null && maObject instanceof String)
                            discountAmount = (String)maObject;
                    }
                    else if (maPropertyInfo.name.equals("balances"))     {
                        // List elements are rebuilt by the matching ArrayOf constructor from the
                        // raw value, replacing the empty default list; a null value is still
                        // passed through to that constructor.
                        Object maObj = (Object)maObject;
                        balances = new ArrayOfBalance(maObj, OvExtendedSoapSerializationEnvelope);
                    }
                    else if (maPropertyInfo.name.equals("promotions"))     {
                        Object maObj = (Object)maObject;
                        promotions = new ArrayOfPromotion(maObj, OvExtendedSoapSerializationEnvelope);
                    }
                    else if (maPropertyInfo.name.equals("promotionCodeAssignments"))     {
                        Object maObj = (Object)maObject;
                        promotionCodeAssignments = new ArrayOfPromotionCodeAssignment(maObj, OvExtendedSoapSerializationEnvelope);
                    }
                    else if (maPropertyInfo.name.equals("customerInfo"))     {
                        Object maObj = (Object)maObject;
                        customerInfo = (CustomerInfoComponent)OvExtendedSoapSerializationEnvelope.get(maObj, CustomerInfoComponent.class);
                    }
                    else if (maPropertyInfo.name.equals("hostMessage"))
                    {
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
                        errorMessage = (ErrorMessageComponent)OvExtendedSoapSerializationEnvelope.get(maObj, ErrorMessageComponent.class);
                    }
                }
            }
        }
    }

    public void setProperty(int arg0, Object arg1) {

    }

}
