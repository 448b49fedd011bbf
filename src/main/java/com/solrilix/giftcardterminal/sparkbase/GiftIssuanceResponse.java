/*
 * Holds the result of a gift issuance call and converts it to and from ksoap2 form. The
 * two-argument constructor reads a parsed SoapObject property by property. It hands nested
 * components to the envelope's get and array elements to the ArrayOf constructors, and copies text
 * values into the String fields. For writing, ksoap2 asks getPropertyCount and then calls
 * getPropertyInfo and getProperty for each index, so the index order in those two methods must
 * stay in step. setProperty stores nothing, so parsed data reaches the fields only through the
 * two-argument constructor.
 */
package com.solrilix.giftcardterminal.sparkbase;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GiftIssuanceResponse extends AttributeContainer implements KvmSerializable , Serializable {
    public ResponseStandardHeaderComponent standardHeader;
    public IdentificationComponent identification;
    public String expirationDate;
    public String discountAmount;
    /**
     * The four array fields start as empty arrays, so they are non-null when the response lacks
     * the element. In that case getProperty writes the empty array instead of skipping it.
     */
    public ArrayOfBalance balances = new ArrayOfBalance();
    public ArrayOfPromotionCodeAssignment promotionCodeAssignments = new ArrayOfPromotionCodeAssignment();
    public ArrayOfPromotion promotions = new ArrayOfPromotion();
    public CustomerInfoComponent customerInfo;
    public String hostMessage;
    public ArrayOfPrintCode printCodes = new ArrayOfPrintCode();
    public ErrorMessageComponent errorMessage;

    /**
     * Leaves every component and String field null and the arrays empty.
     */
    public GiftIssuanceResponse()
    {
    }

    public GiftIssuanceResponse(Object paramObj, ExtendedSoapSerializationEnvelope envelope)
    {
        // Null input leaves every field at its default. The cast throws ClassCastException for a
        // value that is not an AttributeContainer; when this constructor is reached through the
        // envelope's get, that method catches the exception and returns null. A SoapPrimitive
        // passes the cast but is not a SoapObject, so it also leaves the defaults.
        if (paramObj == null)
            return;
        AttributeContainer inObj = (AttributeContainer) paramObj;
        if (inObj instanceof SoapObject)
        {
            SoapObject soapObject = (SoapObject) inObj;
            int size = soapObject.getPropertyCount();
            // Properties are matched by element name, so their order in the XML does not matter.
            // Unknown names are ignored, and a repeated name overwrites the earlier value.
            for (int i0 = 0; i0 < size; i0++)
            {
                PropertyInfo info = soapObject.getPropertyInfo(i0);
                Object obj = info.getValue();
                if (info.name.equals("standardHeader"))
                {
                    Object value = obj;
                    // envelope.get builds the component from the parsed value and gives null if
                    // construction fails.
                    this.standardHeader = (ResponseStandardHeaderComponent) envelope.get(value, ResponseStandardHeaderComponent.class);
                }
                else if (info.name.equals("identification"))
                {
                    Object value = obj;
                    this.identification = (IdentificationComponent) envelope.get(value, IdentificationComponent.class);
                }
                else if (info.name.equals("expirationDate"))
                {
                    // Only an exact SoapPrimitive or a String is copied. A SoapPrimitive whose
                    // toString is null, or a value of any other type, leaves the field unchanged.
                    if ((null != obj) && (obj.getClass().equals(SoapPrimitive.class)))
                    {
                        SoapPrimitive j = (SoapPrimitive) obj;
                        if (j.toString() != null)
                        {
                            this.expirationDate = j.toString();
                        }
                    }
                    else if (obj != null && obj instanceof String)
                    {
                        this.expirationDate = (String) obj;
                    }
                }
                else if (info.name.equals("discountAmount"))
                {
                    // Kept as the wire text, so "5.00" stays "5.00"; no number parsing happens
                    // here.
                    if ((null != obj) && (obj.getClass().equals(SoapPrimitive.class)))
                    {
                        SoapPrimitive j = (SoapPrimitive) obj;
                        if (j.toString() != null)
                        {
                            this.discountAmount = j.toString();
                        }
                    }
                    else if (obj != null && obj instanceof String)
                    {
                        this.discountAmount = (String) obj;
                    }
                }
                else if (info.name.equals("balances"))
                {
                    Object value = obj;
                    // Replaces the default empty array whenever the element is present. The
                    // ArrayOf constructor receives the raw value together with the envelope it
                    // uses to convert items.
                    this.balances = new ArrayOfBalance(value, envelope);
                }
                else if (info.name.equals("promotionCodeAssignments"))
                {
                    Object value = obj;
                    this.promotionCodeAssignments = new ArrayOfPromotionCodeAssignment(value, envelope);
                }
                else if (info.name.equals("promotions"))
                {
                    Object value = obj;
                    this.promotions = new ArrayOfPromotion(value, envelope);
                }
                else if (info.name.equals("customerInfo"))
                {
                    Object value = obj;
                    this.customerInfo = (CustomerInfoComponent) envelope.get(value, CustomerInfoComponent.class);
                }
                else if (info.name.equals("hostMessage"))
                {
                    // Follows the same text rule as expirationDate and discountAmount.
                    if ((null != obj) && (obj.getClass().equals(SoapPrimitive.class)))
                    {
                        SoapPrimitive j = (SoapPrimitive) obj;
                        if (j.toString() != null)
                        {
                            this.hostMessage = j.toString();
                        }
                    }
                    else if (obj != null && obj instanceof String)
                    {
                        this.hostMessage = (String) obj;
                    }
                }
                else if (info.name.equals("printCodes"))
                {
                    Object value = obj;
                    // Like the other arrays, this is replaced even when the incoming value is
                    // null.
                    this.printCodes = new ArrayOfPrintCode(value, envelope);
                }
                else if (info.name.equals("errorMessage"))
                {
                    Object value = obj;
                    this.errorMessage = (ErrorMessageComponent) envelope.get(value, ErrorMessageComponent.class);
                }
            }
        }
    }

    @Override
    public Object getProperty(int propertyIndex) {
        // Maps each index to a value in the order getPropertyInfo declares, from 0 standardHeader
        // to 10 errorMessage. A null field becomes SoapPrimitive.NullSkip so that ksoap2 leaves
        // the element out, and an index outside 0 to 10 returns null. For example, index 3 with
        // discountAmount "5.00" returns "5.00".
        return propertyIndex == 0 ? this.standardHeader != null ? this.standardHeader : SoapPrimitive.NullSkip : propertyIndex == 1 ? this.identification != null ? this.identification : SoapPrimitive.NullSkip : propertyIndex == 2 ? this.expirationDate != null ? this.expirationDate : SoapPrimitive.NullSkip : propertyIndex == 3 ? this.discountAmount != null ? this.discountAmount : SoapPrimitive.NullSkip : propertyIndex == 4 ? this.balances != null ? this.balances : SoapPrimitive.NullSkip : propertyIndex == 5 ? this.promotionCodeAssignments != null ? this.promotionCodeAssignments : SoapPrimitive.NullSkip : propertyIndex == 6 ? this.promotions != null ? this.promotions : SoapPrimitive.NullSkip : propertyIndex == 7 ? this.customerInfo != null ? this.customerInfo : SoapPrimitive.NullSkip : propertyIndex == 8 ? this.hostMessage != null ? this.hostMessage : SoapPrimitive.NullSkip : propertyIndex == 9 ? this.printCodes != null ? this.printCodes : SoapPrimitive.NullSkip : propertyIndex == 10 ? this.errorMessage != null ? this.errorMessage : SoapPrimitive.NullSkip : null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal one more than the highest index handled by getProperty and getPropertyInfo.
        return 11;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        // Each index sets the Java type, the element name and an empty namespace, so elements are
        // written without a namespace. Arrays are declared as VECTOR_CLASS and texts as
        // STRING_CLASS. An index outside 0 to 10 leaves info untouched.
        if (propertyIndex == 0)
        {
            info.type = ResponseStandardHeaderComponent.class;
            info.name = "standardHeader";
            info.namespace = "";
        }
        if (propertyIndex == 1)
        {
            info.type = IdentificationComponent.class;
            info.name = "identification";
            info.namespace = "";
        }
        if (propertyIndex == 2)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "expirationDate";
            info.namespace = "";
        }
        if (propertyIndex == 3)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "discountAmount";
            info.namespace = "";
        }
        if (propertyIndex == 4)
        {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "balances";
            info.namespace = "";
        }
        if (propertyIndex == 5)
        {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "promotionCodeAssignments";
            info.namespace = "";
        }
        if (propertyIndex == 6)
        {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "promotions";
            info.namespace = "";
        }
        if (propertyIndex == 7)
        {
            info.type = CustomerInfoComponent.class;
            info.name = "customerInfo";
            info.namespace = "";
        }
        if (propertyIndex == 8)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "hostMessage";
            info.namespace = "";
        }
        if (propertyIndex == 9)
        {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "printCodes";
            info.namespace = "";
        }
        if (propertyIndex == 10)
        {
            info.type = ErrorMessageComponent.class;
            info.name = "errorMessage";
            info.namespace = "";
        }
    }

    /**
     * Values passed in are discarded; reading goes through the two-argument constructor instead.
     */
    @Override
    public void setProperty(int i, Object paramObj) {

    }
}
