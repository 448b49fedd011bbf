/*
 * Holds the result of a tip request and fills it from a received SOAP object by matching each
 * property name to a field. Plain strings are read straight from SoapPrimitive or String values.
 * Single nested objects are built by the envelope's get method with a target class, and the four
 * lists are built by their own ArrayOf constructors from the raw value and the envelope. The same
 * eleven fields are exposed by index 0 to 10 through getPropertyCount, getProperty and
 * getPropertyInfo for ksoap2. A new field therefore needs a constructor branch, an index in both
 * methods and a raised count.
 */
package com.solrilix.giftcardterminal.sparkbase;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TipResponse extends AttributeContainer implements KvmSerializable,
        Serializable
{

    /**
     * Fields without an initializer start null and are written as NullSkip until they are set.
     */
    public ResponseStandardHeaderComponent standardHeader;
    public IdentificationComponent identification;
    public String expirationDate;
    public String amountRemaining;
    /**
     * The four list fields start as empty arrays rather than null. So getProperty returns the
     * empty array instead of NullSkip when the response lacked that list, and the fields stay
     * non-null unless null is assigned to them.
     */
    public ArrayOfBalance balances = new ArrayOfBalance();
    public ArrayOfPromotionCodeAssignment promotionCodeAssignments = new ArrayOfPromotionCodeAssignment();
    public ArrayOfPromotion promotions = new ArrayOfPromotion();
    public CustomerInfoComponent customerInfo;
    public String hostMessage;
    public ArrayOfPrintCode printCodes = new ArrayOfPrintCode();
    public ErrorMessageComponent errorMessage;

    /**
     * Leaves the four lists as empty arrays and every other field null.
     */
    public TipResponse()
    {
    }

    /**
    * Builds the response from a received SOAP object.
    */
    public TipResponse(Object parameter, ExtendedSoapSerializationEnvelope envelope)
    {

        // A null input keeps the same default state as the no-argument constructor.
        if (parameter == null)
        {
            return;
        }
        AttributeContainer container = (AttributeContainer) parameter;
        // A container other than SoapObject has no named properties to read here and leaves the
        // defaults.
        if (container instanceof SoapObject)
        {
            SoapObject soapObject = (SoapObject) container;
            int size = soapObject.getPropertyCount();

            // Each property is matched by exact name, and unknown names are skipped. A repeated
            // name overwrites the earlier result, which for a list means a fresh array replaces
            // the previous one.
            for (int i = 0; i < size; i++)
            {
                PropertyInfo info = soapObject.getPropertyInfo(i);
                Object obj = info.getValue();

                // Nested objects are handed to the envelope with their target class, null values
                // included, and the cast assumes the envelope returns that class.
                if (info.name.equals("standardHeader"))
                {
                    Object value = obj;
                    this.standardHeader = (ResponseStandardHeaderComponent) envelope
                            .get(value, ResponseStandardHeaderComponent.class);
                }

                else if (info.name.equals("identification"))
                {
                    Object value = obj;
                    this.identification = (IdentificationComponent) envelope.get(value,
                            IdentificationComponent.class);
                }
                else if (info.name.equals("expirationDate"))
                {
                    // expirationDate keeps the raw text of the value with no date parsing; a null
                    // value or another type leaves it unchanged.
                    if (obj != null)
                    {
                        if (obj.getClass().equals(SoapPrimitive.class))
                        {
                            SoapPrimitive primitive = (SoapPrimitive) obj;
                            if (primitive.toString() != null)
                            {
                                this.expirationDate = primitive.toString();
                            }
                        }
                        else if (obj instanceof String)
                        {
                            this.expirationDate = (String) obj;
                        }
                    }
                }
                else if (info.name.equals("amountRemaining"))
                {
                    // amountRemaining stays a string with no numeric parsing, so the received
                    // format is kept exactly as sent.
                    if (obj != null)
                    {
                        if (obj.getClass().equals(SoapPrimitive.class))
                        {
                            SoapPrimitive primitive = (SoapPrimitive) obj;
                            if (primitive.toString() != null)
                            {
                                this.amountRemaining = primitive.toString();
                            }
                        }
                        else if (obj instanceof String)
                        {
                            this.amountRemaining = (String) obj;
                        }
                    }
                }
                else if (info.name.equals("balances"))
                {
                    // A present balances property always replaces the empty default with a new
                    // ArrayOfBalance built from the raw value, even when that value is null.
                    Object value = obj;
                    this.balances = new ArrayOfBalance(value, envelope);
                }
                else if (info.name.equals("promotionCodeAssignments"))
                {
                    // Same replacement as balances, so index 5 reflects the received list instead
                    // of the empty default.
                    Object value = obj;
                    this.promotionCodeAssignments = new ArrayOfPromotionCodeAssignment(value,
                            envelope);
                }
                else if (info.name.equals("promotions"))
                {
                    // Same replacement pattern for promotions, index 6.
                    Object value = obj;

                    this.promotions = new ArrayOfPromotion(value, envelope);
                }
                else if (info.name.equals("customerInfo"))
                {
                    // Same envelope lookup as the header, for the customer info at index 7.
                    Object value = obj;
                    this.customerInfo = (CustomerInfoComponent) envelope.get(value,
                            CustomerInfoComponent.class);
                }
                else if (info.name.equals("hostMessage"))
                {
                    // Read like the other string fields; hostMessage is index 8 when written.
                    if (obj != null)
                    {
                        if (obj.getClass().equals(SoapPrimitive.class))
                        {
                            SoapPrimitive primitive = (SoapPrimitive) obj;
                            if (primitive.toString() != null)
                            {
                                this.hostMessage = primitive.toString();
                            }
                        }
                        else if (obj instanceof String)
                        {
                            this.hostMessage = (String) obj;
                        }
                    }
                }
                else if (info.name.equals("printCodes"))
                {
                    // The empty default is replaced by a new ArrayOfPrintCode built from the raw
                    // value; printCodes is index 9.
                    Object value = obj;

                    this.printCodes = new ArrayOfPrintCode(value, envelope);
                }
                else if (info.name.equals("errorMessage"))
                {
                    // Same envelope lookup, for the error at index 10.
                    Object value = obj;
                    this.errorMessage = (ErrorMessageComponent) envelope.get(value,
                            ErrorMessageComponent.class);
                }
            }
        }
    }

    /**
     * Index order matches getPropertyInfo: 0 header, 1 identification, 2 and 3 strings, 4 to 6
     * lists, 7 customer info, 8 host message, 9 print codes, 10 error. Any other index gives null.
     * Because the lists default to empty arrays, indices 4, 5, 6 and 9 give NullSkip only after
     * null is assigned to them.
     */
    @Override
    public Object getProperty(int propertyIndex)
    {
        // Unset fields are returned as NullSkip so they are left out of serialization.
        return propertyIndex == 0
                ? (this.standardHeader != null ? this.standardHeader : SoapPrimitive.NullSkip)
                : propertyIndex == 1 ? (this.identification != null ? this.identification
                        : SoapPrimitive.NullSkip) : propertyIndex == 2
                        ? (this.expirationDate != null ? this.expirationDate
                                : SoapPrimitive.NullSkip) : propertyIndex == 3
                        ? (this.amountRemaining != null ? this.amountRemaining
                                : SoapPrimitive.NullSkip) : propertyIndex == 4
                                ? (this.balances != null ? this.balances : SoapPrimitive.NullSkip)
                                : propertyIndex == 5 ? (this.promotionCodeAssignments != null
                                        ? this.promotionCodeAssignments : SoapPrimitive.NullSkip)
                                        : propertyIndex == 6
                                        ? (this.promotions != null ? this.promotions
                                                : SoapPrimitive.NullSkip) : propertyIndex == 7
                                                ? (this.customerInfo != null ? this.customerInfo
                                                        : SoapPrimitive.NullSkip)
                                                : propertyIndex == 8 ? (this.hostMessage != null
                                                        ? this.hostMessage : SoapPrimitive.NullSkip)
                                                        : propertyIndex == 9
                                                        ? (this.printCodes != null ? this.printCodes
                                                                : SoapPrimitive.NullSkip)
                                                        : propertyIndex == 10 ? (this.errorMessage != null
                                                                ? this.errorMessage
                                                                : SoapPrimitive.NullSkip) : null;
    }

    @Override
    public int getPropertyCount()
    {
        // Eleven, one for each index 0 to 10 in getProperty and getPropertyInfo.
        return 11;
    }

    /**
     * Each if tests one index, so at most one block runs, and an index outside 0 to 10 leaves info
     * unchanged.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {

        if (index == 0)
        {
            info.type = ResponseStandardHeaderComponent.class;
            info.name = "standardHeader";
            info.namespace = "";
        }
        if (index == 1)
        {
            info.type = IdentificationComponent.class;
            info.name = "identification";
            info.namespace = "";
        }
        if (index == 2)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "expirationDate";
            info.namespace = "";
        }
        if (index == 3)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "amountRemaining";
            info.namespace = "";
        }
        if (index == 4)
        {
            // The four list fields are typed VECTOR_CLASS here, while single nested objects at
            // indices 0, 1, 7 and 10 use their own class.
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "balances";
            info.namespace = "";
        }
        if (index == 5)
        {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "promotionCodeAssignments";
            info.namespace = "";
        }
        if (index == 6)
        {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "promotions";
            info.namespace = "";
        }
        if (index == 7)
        {
            info.type = CustomerInfoComponent.class;
            info.name = "customerInfo";
            info.namespace = "";
        }
        if (index == 8)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "hostMessage";
            info.namespace = "";
        }
        if (index == 9)
        {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "printCodes";
            info.namespace = "";
        }

        // Last index, 10, which matches the count of 11.
        if (index == 10)
        {
            info.type = ErrorMessageComponent.class;
            info.name = "errorMessage";
            info.namespace = "";
        }
    }

    /**
     * Does nothing; fields are set through the parsing constructor or by direct assignment.
     */
    @Override
    public void setProperty(int index, Object value)
    {
    }
}
