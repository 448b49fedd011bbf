/*
 * Converts a SOAP reply made of a standard header, an identification block and an error message
 * between a ksoap2 SoapObject and three typed fields. The two-argument constructor reads the
 * decoded children by name and passes each one to envelope.get together with its component class.
 * getPropertyCount, getProperty and getPropertyInfo describe the same three fields by index for
 * serialization, so all three must agree on indices 0 to 2.
 */
package com.solrilix.giftcardterminal.sparkbase;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class MultipleIssuanceResponse extends AttributeContainer implements KvmSerializable, Serializable {
    public ResponseStandardHeaderComponent standardHeader;
    public IdentificationComponent identification;
    public ErrorMessageComponent errorMessage;

    public MultipleIssuanceResponse() {
    }

    /**
     * A non-null inObj that is not an AttributeContainer throws ClassCastException at the cast
     * below. One that is an AttributeContainer but not a SoapObject, such as a SoapPrimitive,
     * leaves all three fields null.
     */
    public MultipleIssuanceResponse(Object inObj, ExtendedSoapSerializationEnvelope envelope) {
        if (inObj == null)
            return;
        AttributeContainer soapObject = (AttributeContainer) inObj;
        if (soapObject instanceof SoapObject) {
            SoapObject soapPrimitive = (SoapObject) soapObject;
            int cnt = soapPrimitive.getPropertyCount();
            // Children with any other name are skipped. A repeated name overwrites the earlier
            // value, so the last occurrence wins.
            for (int i = 0; i < cnt; i++) {
                PropertyInfo property = soapPrimitive.getPropertyInfo(i);
                Object obj = property.getValue();
                if (property.name.equals("standardHeader")) {
                    this.standardHeader = (ResponseStandardHeaderComponent) envelope.get(obj, ResponseStandardHeaderComponent.class);
                } else if (property.name.equals("identification")) {
                    this.identification = (IdentificationComponent) envelope.get(obj, IdentificationComponent.class);
                } else if (property.name.equals("errorMessage")) {
                    this.errorMessage = (ErrorMessageComponent) envelope.get(obj, ErrorMessageComponent.class);
                }
            }
        }
    }

    @Override
    public Object getProperty(int propertyIndex) {
        switch (propertyIndex) {
            case 0:
                // SoapPrimitive.NullSkip is the ksoap2 marker for leaving an element out, so a
                // null field is omitted rather than written as nil. Indices outside 0 to 2 fall
                // through to null.
                return this.standardHeader != null ? this.standardHeader : SoapPrimitive.NullSkip;
            case 1:
                return this.identification != null ? this.identification : SoapPrimitive.NullSkip;
            case 2:
                return this.errorMessage != null ? this.errorMessage : SoapPrimitive.NullSkip;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 3;
    }

    @Override
    public void setProperty(int index, Object value) {
    }

    @Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
        switch (index) {
            case 0: {
                info.type = ResponseStandardHeaderComponent.class;
                info.name = "standardHeader";
                info.namespace = "";
                break;
            }
            case 1: {
                info.type = IdentificationComponent.class;
                info.name = "identification";
                info.namespace = "";
                break;
            }
            case 2: {
                info.type = ErrorMessageComponent.class;
                info.name = "errorMessage";
                info.namespace = "";
                break;
            }
        }
    }
}
