/*
 * Holds the fields of an extended inquiry reply and converts between them and ksoap2's property
 * model. The two-argument constructor reads a parsed SoapObject child by child, matching on
 * element name. It copies string values, resolves component values through the envelope, and
 * rebuilds list values with the ArrayOf* constructors. getProperty and getPropertyInfo expose the
 * same eleven fields under indexes 0 to 10, and getPropertyCount returns that count. The field set
 * is ExtendedEnrollmentResponse's without discountAmount, so from index 3 onward each field sits
 * one index lower than it does there.
 */
package com.solrilix.giftcardterminal.sparkbase;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ExtendedInquiryResponse extends AttributeContainer implements KvmSerializable, Serializable  {
  public ResponseStandardHeaderComponent standardHeader;
  public IdentificationComponent identification;
  public String expirationDate;
  /**
   * List fields default to empty arrays, so callers see an empty list rather than null when the
   * reply has no such element.
   */
  public com.solrilix.giftcardterminal.sparkbase.ArrayOfBalance balances=new com.solrilix.giftcardterminal.sparkbase.ArrayOfBalance();
  public com.solrilix.giftcardterminal.sparkbase.ArrayOfPromotion promotions=new com.solrilix.giftcardterminal.sparkbase.ArrayOfPromotion();
  public CustomerInfoComponent customerInfo;
  public String hostMessage;
  public com.solrilix.giftcardterminal.sparkbase.ArrayOfPrintCode printCodes=new com.solrilix.giftcardterminal.sparkbase.ArrayOfPrintCode();
  public ErrorMessageComponent errorMessage;
  public com.solrilix.giftcardterminal.sparkbase.ArrayOfBadge badges=new com.solrilix.giftcardterminal.sparkbase.ArrayOfBadge();
  public com.solrilix.giftcardterminal.sparkbase.ArrayOfPromotionCodeAssignment promotionCodeAssignments=new com.solrilix.giftcardterminal.sparkbase.ArrayOfPromotionCodeAssignment();

  public ExtendedInquiryResponse() {
  }
  /**
   * A null input returns at once with all defaults kept. A non-AttributeContainer input fails the
   * cast with ClassCastException, and a container that is not a SoapObject sets nothing.
   */
  public ExtendedInquiryResponse(Object paramSoapObject, ExtendedSoapSerializationEnvelope context) {
    if (paramSoapObject == null)
      return;
    AttributeContainer obj = (AttributeContainer) paramSoapObject;
    if (obj instanceof SoapObject)
    {
      SoapObject soapObject=(SoapObject)obj;
      int size = soapObject.getPropertyCount();
      // Children are matched by name, so element order is irrelevant. Unknown names are skipped,
      // and a repeated name keeps the last value.
      for (int i0=0;i0<size;i0++)
      {
        PropertyInfo info=soapObject.getPropertyInfo(i0); 
        Object ns = info.getValue();
        if (info.name.equals("standardHeader")){
          Object j=ns;
            // The envelope's get method converts the raw child into the requested component class.
            standardHeader = (ResponseStandardHeaderComponent)context.get(j,ResponseStandardHeaderComponent.class);
        }
        else if (info.name.equals("identification")){
          Object j=ns;
            identification = (IdentificationComponent)context.get(j,IdentificationComponent.class);
        }
        else if (info.name.equals("expirationDate")){
          // A null value keeps the current field value. Exactly-SoapPrimitive values are copied
          // through toString and String values directly, while other types are ignored.
          if(ns == null);
          else if (ns.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j=(SoapPrimitive) ns;
              if(j.toString()!=null)  {
                expirationDate = j.toString();
              }
          }
          else if (ns instanceof String){
            expirationDate = (String)ns;
          }
        }
        else if (info.name.equals("balances")){
          Object j=ns;
            // Rebuilding via the ArrayOf constructor replaces the empty default list with one
            // parsed from the child using the same context.
            balances = new com.solrilix.giftcardterminal.sparkbase.ArrayOfBalance (j,context);
        }
        else if (info.name.equals("promotions")){
          Object j=ns;
            promotions = new com.solrilix.giftcardterminal.sparkbase.ArrayOfPromotion (j,context);
        }
        else if (info.name.equals("customerInfo")){
          Object j=ns;
            customerInfo = (CustomerInfoComponent)context.get(j,CustomerInfoComponent.class);
        }
        else if (info.name.equals("hostMessage")){
          if(ns == null);
          else if (ns.getClass().equals(SoapPrimitive.class)){
            SoapPrimitive j=(SoapPrimitive) ns;
              if(j.toString()!=null)  {
                hostMessage = j.toString();
              }
          }
          else if (ns instanceof String){
            hostMessage = (String)ns;
          }
        }
        else if (info.name.equals("printCodes")){
          Object j=ns;
            printCodes = new com.solrilix.giftcardterminal.sparkbase.ArrayOfPrintCode (j,context);
        }
        else if (info.name.equals("errorMessage")){
          Object j=ns;
            errorMessage = (ErrorMessageComponent)context.get(j,ErrorMessageComponent.class);
        }
        else if (info.name.equals("badges")){
          Object j=ns;
            badges = new com.solrilix.giftcardterminal.sparkbase.ArrayOfBadge (j,context);
        }
        else if (info.name.equals("promotionCodeAssignments")){
          Object j=ns;
            promotionCodeAssignments = new com.solrilix.giftcardterminal.sparkbase.ArrayOfPromotionCodeAssignment (j,context);
        }
      }
    }
  }

  /**
   * Index order must match getPropertyInfo. For example, index 3 is balances here, where the
   * enrollment reply uses 4, and a null field yields SoapPrimitive.NullSkip. Index 11 or any other
   * value outside 0 to 10 returns null.
   */
  public Object getProperty(int propertyIndex) {
    if(propertyIndex==0){
      return standardHeader!=null?standardHeader:SoapPrimitive.NullSkip;
    }
    if(propertyIndex==1){
      return identification!=null?identification:SoapPrimitive.NullSkip;
    }
    if(propertyIndex==2){
      return expirationDate!=null?expirationDate:SoapPrimitive.NullSkip;
    }
    if(propertyIndex==3){
      return balances!=null?balances:SoapPrimitive.NullSkip;
    }
    if(propertyIndex==4){
      return promotions!=null?promotions:SoapPrimitive.NullSkip;
    }
    if(propertyIndex==5){
      return customerInfo!=null?customerInfo:SoapPrimitive.NullSkip;
    }
    if(propertyIndex==6){
      return hostMessage!=null?hostMessage:SoapPrimitive.NullSkip;
    }
    if(propertyIndex==7){
      return printCodes!=null?printCodes:SoapPrimitive.NullSkip;
    }
    if(propertyIndex==8){
      return errorMessage!=null?errorMessage:SoapPrimitive.NullSkip;
    }
    if(propertyIndex==9){
      return badges!=null?badges:SoapPrimitive.NullSkip;
    }
    if(propertyIndex==10){
      return promotionCodeAssignments!=null?promotionCodeAssignments:SoapPrimitive.NullSkip;
    }
    return null;
  }

  public int getPropertyCount() {
      // Must stay equal to the highest index handled in getProperty and getPropertyInfo plus one.
      // With indexes 0 to 10 that is 11.
      return 11;
  }

  /**
   * Sets name, type and an empty namespace on the supplied PropertyInfo, with list fields typed
   * VECTOR_CLASS. The Hashtable is unused, and an out-of-range index leaves info unchanged.
   */
  public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) {
    if (propertyIndex==0){
      info.type = ResponseStandardHeaderComponent.class;
      info.name = "standardHeader";
      info.namespace= "";
    }
    if (propertyIndex==1){
      info.type = IdentificationComponent.class;
      info.name = "identification";
      info.namespace= "";
    }
    if (propertyIndex==2){
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "expirationDate";
      info.namespace= "";
    }
    if (propertyIndex==3){
      info.type = PropertyInfo.VECTOR_CLASS;
      info.name = "balances";
      info.namespace= "";
    }
    if (propertyIndex==4){
      info.type = PropertyInfo.VECTOR_CLASS;
      info.name = "promotions";
      info.namespace= "";
    }
    if (propertyIndex==5){
      info.type = CustomerInfoComponent.class;
      info.name = "customerInfo";
      info.namespace= "";
    }
    if (propertyIndex==6){
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "hostMessage";
      info.namespace= "";
    }
    if (propertyIndex==7){
      info.type = PropertyInfo.VECTOR_CLASS;
      info.name = "printCodes";
      info.namespace= "";
    }
    if (propertyIndex==8){
      info.type = ErrorMessageComponent.class;
      info.name = "errorMessage";
      info.namespace= "";
    }
    if (propertyIndex==9){
      info.type = PropertyInfo.VECTOR_CLASS;
      info.name = "badges";
      info.namespace= "";
    }
    if (propertyIndex==10){
      info.type = PropertyInfo.VECTOR_CLASS;
      info.name = "promotionCodeAssignments";
      info.namespace= "";
    }
  }

    public void setProperty(int arg0, Object arg1)
	{
	}
}
