/*
 * Reads the reply to an Annotate call: a standard header and an error message, each a nested
 * component. The constructor walks the received SoapObject and hands each matching child to the
 * envelope's get, together with the expected class, to obtain the typed component. The same two
 * fields can also be described by index for writing, and a null field is skipped.
 */
package com.solrilix.giftcardterminal.sparkbase;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Reply to Annotate. The index order 0 to 1 must stay the same in getProperty and
 * getPropertyInfo, and the count in getPropertyCount.
 */
public class AnnotateResponse extends AttributeContainer implements KvmSerializable, Serializable {
    public ResponseStandardHeaderComponent standardHeader;
    public ErrorMessageComponent errorMessage;

    public AnnotateResponse() {
    }

    /**
     * Null input leaves every field null. Only a SoapObject is read; any other container gives an
     * empty response.
     */
    public AnnotateResponse(Object inObj, ExtendedSoapSerializationEnvelope envelope) {
        if (inObj == null)
            return;
        // A non-AttributeContainer argument throws a ClassCastException. Any container other than
        // a SoapObject leaves both fields null.
        AttributeContainer soapObject = (AttributeContainer) inObj;
        if (soapObject instanceof SoapObject) {
            SoapObject soapPrimitive = (SoapObject) soapObject;
            int cnt = soapPrimitive.getPropertyCount();
            for (int i = 0; i < cnt; i++) {
                PropertyInfo property = soapPrimitive.getPropertyInfo(i);
                Object obj = property.getValue();
                // The envelope's result is cast to the requested class, so a value of another type
                // makes this cast fail. A missing child leaves the field null.
                if (property.name.equals("standardHeader")) {
                    this.standardHeader = (ResponseStandardHeaderComponent) envelope.get(obj, ResponseStandardHeaderComponent.class);
                } else if (property.name.equals("errorMessage")) {
                    this.errorMessage = (ErrorMessageComponent) envelope.get(obj, ErrorMessageComponent.class);
                }
            }
        }
    }

    @Override
    public Object getProperty(int propertyIndex) {
        // Any index outside the two cases falls through the switch and gives null.
        switch (propertyIndex) {
            case 0:
                return this.standardHeader != null ? this.standardHeader : SoapPrimitive.NullSkip;
            case 1:
                return this.errorMessage != null ? this.errorMessage : SoapPrimitive.NullSkip;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    @Override
    public void setProperty(int index, Object value) {
    }

    @Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
        switch (index) {
            case 0: {
                // The type is the component class rather than a string, so this slot is described
                // as a nested object and not as text.
                info.type = ResponseStandardHeaderComponent.class;
                info.name = "standardHeader";
                info.namespace = "";
                break;
            }
            case 1: {
                info.type = ErrorMessageComponent.class;
                info.name = "errorMessage";
                info.namespace = "";
                break;
            }
        }
    }
}
