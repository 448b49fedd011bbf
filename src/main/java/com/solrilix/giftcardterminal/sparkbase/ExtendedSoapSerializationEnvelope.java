/*
 * Adapts the ksoap2 serialization envelope so that generated Sparkbase types are written with
 * matching xsi:type attributes and read back as their own classes. A static table pairs each
 * "namespace^^localName" key with a generated class. writeProperty looks the table up by class
 * when it emits type attributes, and get and getSpecificType look it up by name when they turn
 * parsed SoapObject trees into typed objects. Generated types are built by reflection through a
 * public (Object, ExtendedSoapSerializationEnvelope) constructor; that constructor receives this
 * envelope so it can convert nested values through get in turn. GetExceptionDetail, GetSoapObject
 * and GetHeader turn kdom elements from faults and headers into SoapObject or SoapPrimitive
 * values.
 */
package com.solrilix.giftcardterminal.sparkbase;

import com.easywsdl.exksoap2.serialization.ExSoapSerializationEnvelope;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Vector;

import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.kxml2.io.KXmlParser;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

/**
 * Custom serialization envelop which extends upon easywsdl version of soap
 * enveloper.
 *
 */
public class ExtendedSoapSerializationEnvelope extends ExSoapSerializationEnvelope
{
    protected static final int QNAME_NAMESPACE = 0;
    private static final String TYPE_LABEL = "type";
    /**
     * Shared by every envelope instance and filled once by the static block below. Keys are the
     * service namespace and the local type name joined by "^^", so splitting on "^^" gives the two
     * parts back: "urn:SparkbaseTransactionWsdl^^Balance" yields the namespace and "Balance".
     * Lookups run both ways, by key when reading and by class value when writing.
     */
    static java.util.HashMap<String, Class> classNames = new java.util.HashMap();

    /**
     * A generated type is recognised by name on read, and gets its own xsi:type on write, only if
     * it is listed here. An unlisted class falls through to the other branches of writeProperty
     * and, in get, keeps the class the caller asked for.
     */
    static
    {
        classNames.put("urn:SparkbaseTransactionWsdl^^AccountComponent", AccountComponent.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^AmountComponent", AmountComponent.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^CustomerInfoComponent", CustomerInfoComponent.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^ErrorMessageComponent", ErrorMessageComponent.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^IdentificationComponent", IdentificationComponent.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^MultipleIssuanceComponent", MultipleIssuanceComponent.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^RequestStandardHeaderComponent", RequestStandardHeaderComponent.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^ResponseStandardHeaderComponent", ResponseStandardHeaderComponent.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^ReportComponent", ReportComponent.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^SearchComponent", SearchComponent.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^TransferComponent", TransferComponent.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^Badge", Badge.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^Balance", Balance.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^Datum", Datum.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^MultipleIssuanceAccount", MultipleIssuanceAccount.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^PrintCode", PrintCode.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^PromotionCode", PromotionCode.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^Promotion", Promotion.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^PromotionCodeAssignment", PromotionCodeAssignment.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^QuestionAndAnswer", QuestionAndAnswer.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^AnnotateResponse", AnnotateResponse.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^AccountHistoryResponse", AccountHistoryResponse.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^AdjustmentResponse", AdjustmentResponse.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^DeactivateResponse", DeactivateResponse.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^EmployeeReportResponse", EmployeeReportResponse.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^EnrollmentResponse", EnrollmentResponse.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^EnrollmentInquiryResponse", EnrollmentInquiryResponse.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^ExtendedEnrollmentResponse", ExtendedEnrollmentResponse.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^GiftIssuanceResponse", GiftIssuanceResponse.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^GiftRedemptionResponse", GiftRedemptionResponse.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^HoldResponse", HoldResponse.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^HoldRedemptionResponse", HoldRedemptionResponse.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^HoldReturnResponse", HoldReturnResponse.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^InquiryResponse", InquiryResponse.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^ExtendedInquiryResponse", ExtendedInquiryResponse.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^PredictiveInquiryResponse", PredictiveInquiryResponse.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^LookUpResponse", LookUpResponse.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^LoyaltyIssuanceResponse", LoyaltyIssuanceResponse.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^LoyaltyRedemptionResponse", LoyaltyRedemptionResponse.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^MerchandiseReturnResponse", MerchandiseReturnResponse.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^MultipleIssuanceResponse", MultipleIssuanceResponse.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^PromotionIssuanceResponse", PromotionIssuanceResponse.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^PromotionRedemptionResponse", PromotionRedemptionResponse.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^QuickTransactionResponse", QuickTransactionResponse.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^RenewResponse", RenewResponse.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^TerminalReportResponse", TerminalReportResponse.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^TipResponse", TipResponse.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^TransferResponse", TransferResponse.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^VoidTransactionResponse", VoidTransactionResponse.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^ArrayOfBalance", ArrayOfBalance.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^ArrayOfBadge", ArrayOfBadge.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^ArrayOfDatum", ArrayOfDatum.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^ArrayOfMultipleIssuanceAccount", ArrayOfMultipleIssuanceAccount.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^ArrayOfPrintCode", ArrayOfPrintCode.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^ArrayOfPromotionCode", ArrayOfPromotionCode.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^ArrayOfPromotion", ArrayOfPromotion.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^ArrayOfPromotionCodeAssignment", ArrayOfPromotionCodeAssignment.class);
        classNames.put("urn:SparkbaseTransactionWsdl^^ArrayOfQuestionAndAnswer", ArrayOfQuestionAndAnswer.class);
    }

    /**
     * Defaults to SOAP 1.1.
     */
    public ExtendedSoapSerializationEnvelope()
    {
        this(VER11);
    }

    public ExtendedSoapSerializationEnvelope(int soapVersion)
    {
        super(soapVersion);
        // With implicit types on, writeProperty adds xsi:type only when the runtime class differs
        // from the declared one. Setting it to false makes every property written by the local
        // branch carry a type attribute.
        implicitTypes = true;
        setAddAdornments(false);


        // Registers extra marshals on this envelope; ksoap2's MarshalFloat handles float, double
        // and decimal values.
        new MarshalGuid().register(this);
        new MarshalFloat().register(this);
    }

    @Override
    protected void writeProperty(XmlSerializer writer, Object obj, PropertyInfo type) throws IOException
    {
        // Both null and the explicit nil marker are reduced to a single attribute: xsi:nil="true"
        // for SOAP 1.2 and later, or xsi:null="true" for older versions.
        if (obj == null || obj == SoapPrimitive.NullNilElement)
        {
            writer.attribute(xsi, version >= VER12 ? "nil" : "null", "true");
            return;
        }
        // When the base envelope's writeReferenceObject reports that it wrote obj, the property is
        // finished.
        if (writeReferenceObject(writer, obj))
        {
            return;
        }
        // getInfo yields the mapping for obj. Multi-ref properties, and those whose third slot is
        // set, are left to the base implementation; everything else is written by the branch
        // below.
        Object[] qName = getInfo(null, obj);
        if (type.multiRef || qName[2] != null)
        {
            super.writeProperty(writer, obj, type);
        }
        else
        {
            // && binds tighter than ||, so with implicitTypes on a type attribute is written only
            // when the runtime class differs from the declared type, obj is not a Vector, and the
            // declared type is not String.class. For example, a Balance declared as Balance gets
            // no attribute, while a Balance declared as Object does.
            if (!implicitTypes || obj.getClass() != type.type && !(obj instanceof Vector) && type.type != String.class)
            {
                // First choice is the table key for obj's class, split into namespace and local
                // name. A Balance becomes prefix:Balance, where prefix is the one the writer has
                // bound to "urn:SparkbaseTransactionWsdl"; getPrefix with true declares one if
                // none exists yet.
                String xmlName = Helper.getKeyByValue(classNames, obj.getClass());
                if (xmlName != null)
                {
                    String[] parts = xmlName.split("\\^\\^");
                    String prefix = writer.getPrefix(parts[0], true);
                    writer.attribute(xsi, TYPE_LABEL, prefix + ":" + parts[1]);
                }
                else if (type.type instanceof String)
                {
                    String xsdPrefix = writer.getPrefix(xsd, true);
                    String myType = (String) type.type;
                    String[] parts = myType.split("\\^\\^");
                    if (parts.length == 2)
                    {
                        xsdPrefix = writer.getPrefix(parts[0], true);
                        myType = parts[1];
                    }
                    writer.attribute(xsi, TYPE_LABEL, xsdPrefix + ":" + myType);
                }
                else
                {
                    // Last resort is the property's own namespace with obj's simple class name.
                    String prefix = writer.getPrefix(type.namespace, true);
                    writer.attribute(xsi, TYPE_LABEL, prefix + ":" + obj.getClass().getSimpleName());
                }
            }
            // The element body is written whether or not a type attribute was added above.
            writeElement(writer, obj, type, qName[3]);
        }
    }

    /**
     * Finds the first child of detailElement with the given namespace and name, searching from
     * child 0, and parses it through GetSoapObject. Returns null when no child matches or when
     * parsing fails.
     */
    public SoapObject GetExceptionDetail(Element detailElement, String exceptionElementNS, String exceptionElementName)
    {
        SoapObject soap = null;
        int index = detailElement.indexOf(exceptionElementNS, exceptionElementName, 0);
        if (index > -1)
        {
            Element errorElement = detailElement.getElement(index);
            soap = GetSoapObject(errorElement);
        }
        return soap;
    }

    public SoapObject GetSoapObject(Element detailElement)
    {
        SoapObject soap = null;
        // readSerializable reads from a pull parser, so the kdom element is first written to a
        // string and then reparsed with namespace processing on. nextTag moves the parser onto the
        // element's start tag before the SoapObject, named after the element, is filled. Any
        // exception is printed and yields null.
        try
        {
            XmlSerializer xmlSerializer = XmlPullParserFactory.newInstance().newSerializer();
            StringWriter writer = new StringWriter();
            xmlSerializer.setOutput(writer);
            detailElement.write(xmlSerializer);
            xmlSerializer.flush();
            XmlPullParser xpp = new KXmlParser();
            xpp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            xpp.setInput(new StringReader(writer.toString()));

            xpp.nextTag();

            soap = new SoapObject(detailElement.getNamespace(), detailElement.getName());
            this.readSerializable(xpp, soap);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            soap = null;
        }
        return soap;
    }

    public Object GetHeader(Element detailElement)
    {
        Object obj = null;
        // A text first child makes the header a SoapPrimitive holding that text; otherwise the
        // element is parsed into a SoapObject.
        String value = detailElement.getText(0);
        if (value != null)
        {
            obj = new SoapPrimitive(detailElement.getNamespace(), detailElement.getName(), value);
        }
        else
        {
            obj = GetSoapObject(detailElement);
        }
        return obj;
    }

    /**
     * Converts a parsed value into an instance of cl. Returns null for null input and for any
     * reflection failure, which is printed.
     */
    public Object get(Object soap, Class cl)
    {
        Object obj = null;
        if (soap != null)
        {
            try
            {
                // Vectors, which carry array content, go straight to cl's (Object, envelope)
                // constructor without a table lookup.
                if (soap instanceof Vector)
                {
                    Constructor ctor = cl.getConstructor(new Class[]{Object.class, ExtendedSoapSerializationEnvelope.class});
                    obj = ctor.newInstance(new Object[]{soap, this});
                }
                else
                {
                    // A non-null result from the base envelope's getReference is returned as is,
                    // and no construction happens.
                    obj = this.getReference(soap);
                    if (obj == null)
                    {
                        if (soap instanceof SoapObject)
                        {
                            // Asking for SoapObject.class returns the raw tree unchanged.
                            if (cl == SoapObject.class)
                            {
                                obj = soap;
                            }
                            else
                            {
                                // A registered namespace and name choose the class and override
                                // the one requested: "urn:SparkbaseTransactionWsdl^^Balance"
                                // builds a Balance whatever cl was. Unregistered names, and values
                                // that are not SoapObjects, keep cl.
                                String namespace = ((SoapObject) soap).getNamespace();
                                String name = ((SoapObject) soap).getName();
                                String key = String.format("%s^^%s", namespace, name);
                                if (classNames.containsKey(key))
                                {
                                    cl = classNames.get(key);
                                }
                            }
                        }
                        if (obj == null)
                        {
                            // cl must have a public (Object, ExtendedSoapSerializationEnvelope)
                            // constructor. If that constructor is missing or throws, control lands
                            // in the catch and the result is null.
                            Constructor ctor = cl.getConstructor(new Class[]{Object.class, ExtendedSoapSerializationEnvelope.class});
                            obj = ctor.newInstance(new Object[]{soap, this});
                        }
                    }
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                obj = null;
            }
        }
        return obj;
    }

    /**
     * Replaces a SoapObject with its registered generated type. Null returns null. Values that are
     * not SoapObjects, unregistered names and failed construction all return the input unchanged.
     */
    public Object getSpecificType(Object obj)
    {
        if (obj == null)
        {
            obj = null;
        }
        else if (obj instanceof SoapObject)
        {
            SoapObject soap = (SoapObject) obj;
            String key = soap.getNamespace() + "^^" + soap.getName();
            if (classNames.containsKey(key))
            {
                Class cl = classNames.get(key);
                try
                {
                    Constructor ctor = cl.getConstructor(new Class[]{Object.class, ExtendedSoapSerializationEnvelope.class});
                    obj = ctor.newInstance(new Object[]{soap, this});
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        return obj;
    }

    /**
     * Maps a value to a description of its XML type. Common Java value classes give bare XSD
     * names, and registered generated classes give the key that Helper.getKeyByValue finds. Any
     * other class is returned as the Class object itself, so the result may be a String, a Class
     * or null. For example, new BigDecimal("2.50") gives "decimal" and 7L gives "long".
     */
    public static Object getXSDType(Object param)
    {
        Object obj = null;
        if (param == null)
        {
            obj = null;
        }
        else
        {
            obj = param.getClass();
            if (obj.equals(String.class))
            {
                obj = "string";
            }
            else if (obj.equals(Integer.TYPE) || obj.equals(Integer.class))
            {
                obj = "int";
            }
            else if (obj.equals(Float.TYPE) || obj.equals(Float.class))
            {
                obj = "float";
            }
            else if (obj.equals(Double.TYPE) || obj.equals(Double.class))
            {
                obj = "double";
            }
            else if (obj.equals(BigDecimal.class))
            {
                obj = "decimal";
            }
            else if (obj.equals(Short.TYPE) || obj.equals(Short.class))
            {
                obj = "short";
            }
            else if (obj.equals(Long.TYPE) || obj.equals(Long.class))
            {
                obj = "long";
            }
            else if (obj.equals(Boolean.TYPE) || obj.equals(Boolean.class))
            {
                obj = "boolean";
            }
            else
            {
                // When no key is found, obj stays the Class object.
                String xmlName = Helper.getKeyByValue(classNames, obj);
                if (xmlName != null)
                {
                    obj = xmlName;
                }
            }
        }
        return obj;
    }
}
