/*
 * Holds three lists and an optional error component, filled by name from a parsed SoapObject and
 * handed back to the ksoap2 serializer through indexes 0 to 3. The constructor, getProperty and
 * getPropertyInfo use the same index order: balances, promotionCodeAssignments, promotions,
 * errorMessage.
 */
package com.solrilix.giftcardterminal.sparkbase;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class LookUpResponse extends AttributeContainer implements KvmSerializable, Serializable {

    /**
     * The lists start empty and non-null, so a node lacking one of them still yields an empty list
     * rather than null.
     */
    public ArrayOfBalance balances = new ArrayOfBalance();

    public ArrayOfPromotionCodeAssignment promotionCodeAssignments = new ArrayOfPromotionCodeAssignment();

    public ArrayOfPromotion promotions = new ArrayOfPromotion();

    public ErrorMessageComponent errorMessage;

    public LookUpResponse() {
    }

    /**
     * Returns the list or error at the index, or NullSkip when it is null so that no element is
     * written; an index beyond 3 returns null. For instance, index 3 on a node without an error
     * returns NullSkip.
     */
    public Object getProperty(int maMethodId) {
        if (maMethodId == 0) {
            if (balances != null)
                return balances;

            else return SoapPrimitive.NullSkip;
        }
        else if (maMethodId == 1) {
            if (promotionCodeAssignments != null)
                return promotionCodeAssignments;

            else return SoapPrimitive.NullSkip;
        }
        else if (maMethodId == 2) {
            if (promotions != null)
                return promotions;

            else return SoapPrimitive.NullSkip;
        }
        else if (maMethodId == 3) {
            if (errorMessage != null)
                return errorMessage;

            else return SoapPrimitive.NullSkip;
        }
        else return null;
    }

    /**
     * Four, which must match the branches in both index lookups.
     */
    public int getPropertyCount() {
        return 4;
    }

    /**
     * Sets the name, type and an empty namespace on the supplied info. Indexes 0 to 2 report
     * VECTOR_CLASS, index 3 reports the error class, and other indexes leave the info unchanged.
     */
    public void getPropertyInfo(int maMethodId, Hashtable Hashtable, PropertyInfo metccbaInfoMethodOut) {
        if (maMethodId == 0) {
            metccbaInfoMethodOut.type = PropertyInfo.VECTOR_CLASS;
            metccbaInfoMethodOut.name = "balances";
            metccbaInfoMethodOut.namespace = "";
        }
        if (maMethodId == 1) {
            metccbaInfoMethodOut.type = PropertyInfo.VECTOR_CLASS;
            metccbaInfoMethodOut.name = "promotionCodeAssignments";
            metccbaInfoMethodOut.namespace = "";
        }
        if (maMethodId == 2) {
            metccbaInfoMethodOut.type = PropertyInfo.VECTOR_CLASS;
            metccbaInfoMethodOut.name = "promotions";
            metccbaInfoMethodOut.namespace = "";
        }
        if (maMethodId == 3) {
            metccbaInfoMethodOut.type = ErrorMessageComponent.class;
            metccbaInfoMethodOut.name = "errorMessage";
            metccbaInfoMethodOut.namespace = "";
        }
    }

    /**
     * A null soapObject, or a container other than a SoapObject, leaves the defaults in place; a
     * non-null value that is not an AttributeContainer fails the cast.
     */
    public LookUpResponse(Object soapObject, ExtendedSoapSerializationEnvelope OvExtendedSoapSerializationEnvelope) {
        if (soapObject != null)
        {
            AttributeContainer maAttributeContainer = (AttributeContainer) soapObject;
            if (maAttributeContainer instanceof SoapObject)
            {
                SoapObject maInSoapObject = (SoapObject) maAttributeContainer;
                int maObjectCount = maInSoapObject.getPropertyCount();

                // Only the four known names are read. Other children are skipped, and a repeated
                // name rebuilds that field from the later child.
                for (int i=0; i < maObjectCount; i++)
                {
                    PropertyInfo maPropertyInfo = maInSoapObject.getPropertyInfo(i);
                    Object maObject = maPropertyInfo.getValue();

                    if (maPropertyInfo.name.equals("balances"))     {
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
                    else if (maPropertyInfo.name.equals("errorMessage"))     {
                        // The envelope converts the raw error value into an ErrorMessageComponent,
                        // which is then cast.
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
