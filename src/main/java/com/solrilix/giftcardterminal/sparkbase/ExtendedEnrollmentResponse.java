/*
 * Holds the fields of an extended enrollment reply and converts between them and ksoap2's property
 * model. The two-argument constructor walks the children of a parsed SoapObject by name. It copies
 * string values, resolves component values through the envelope, and rebuilds list values with the
 * ArrayOf* constructors. For writing, getProperty and getPropertyInfo describe the same twelve
 * fields under fixed indexes 0 to 11. getPropertyCount returns that count, so a serializer
 * stepping through the indexes reaches each field. List fields start as empty arrays while the
 * other fields start null.
 */
package com.solrilix.giftcardterminal.sparkbase;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ExtendedEnrollmentResponse extends AttributeContainer implements KvmSerializable, Serializable {
  public ResponseStandardHeaderComponent standardHeader;
  public IdentificationComponent identification;
  public String expirationDate;
  public java.lang.String discountAmount;
  /**
   * The five ArrayOf fields start as empty lists. They are non-null after the no-argument
   * constructor and after parsing a reply that omits them, and only a matching child element
   * replaces them.
   */
  public com.solrilix.giftcardterminal.sparkbase.ArrayOfBalance balances = new com.solrilix.giftcardterminal.sparkbase.ArrayOfBalance ();
  public com.solrilix.giftcardterminal.sparkbase.ArrayOfPromotion promotions = new com.solrilix.giftcardterminal.sparkbase.ArrayOfPromotion ();
  public CustomerInfoComponent customerInfo;
  public String hostMessage;
  public com.solrilix.giftcardterminal.sparkbase.ArrayOfPrintCode printCodes = new com.solrilix.giftcardterminal.sparkbase.ArrayOfPrintCode ();
  public ErrorMessageComponent errorMessage;
  public com.solrilix.giftcardterminal.sparkbase.ArrayOfBadge badges = new com.solrilix.giftcardterminal.sparkbase.ArrayOfBadge ();
  public com.solrilix.giftcardterminal.sparkbase.ArrayOfPromotionCodeAssignment promotionCodeAssignments = new com.solrilix.giftcardterminal.sparkbase.ArrayOfPromotionCodeAssignment ();

  public ExtendedEnrollmentResponse ()
  {
  }

  /**
   * Builds the object from a parsed reply, using context to turn nested elements into component
   * objects. A null input leaves every field at its default. Input that is not an
   * AttributeContainer throws ClassCastException at the cast. A container that is not a SoapObject
   * passes the cast but sets no fields.
   */
  public ExtendedEnrollmentResponse (Object paramSoapObject, ExtendedSoapSerializationEnvelope context)
  {
    if (paramSoapObject == null)
      return;
    AttributeContainer obj = (AttributeContainer) paramSoapObject;
    if (obj instanceof SoapObject)
    {
      SoapObject soapObject=(SoapObject)obj;
      int size = soapObject.getPropertyCount();
      // Children are matched by name, so their order does not matter. Names not listed below are
      // ignored, and if a name appears twice the later value overwrites the earlier one.
      for (int i0=0;i0<size;i0++)
      {
        PropertyInfo info=soapObject.getPropertyInfo(i0); 
        Object ns = info.getValue();
        if (info.name.equals("standardHeader")){
          Object j=ns;
            // Component fields are converted by the envelope's get method for the given target
            // class, and the result is cast to that class.
            standardHeader = (ResponseStandardHeaderComponent)context.get(j,ResponseStandardHeaderComponent.class);
        }
        else if (info.name.equals("identification")){
          Object j=ns;
            identification = (IdentificationComponent)context.get(j,IdentificationComponent.class);
        }
        else if (info.name.equals("expirationDate")){
          // A null value leaves the field unchanged. Only an object whose class is exactly
          // SoapPrimitive takes the next branch, a plain String is copied as is, and any other
          // type is ignored.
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
        else if (info.name.equals("discountAmount")){
          if(ns == null);
          else if (ns.getClass().equals(SoapPrimitive.class))  {
            SoapPrimitive j=(SoapPrimitive) ns;
              if(j.toString()!=null)  {
                discountAmount = j.toString();
              }
          }
          else if (ns instanceof String)  {
            discountAmount = (String)ns;
          }
        }
        else if (info.name.equals("balances")){
          Object j=ns;
            // Each list field is rebuilt from the child through its own ArrayOf constructor with
            // the same context, replacing the empty default.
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
   * Indexes must line up with getPropertyInfo. For example, index 3 returns discountAmount, or
   * SoapPrimitive.NullSkip when it is null, so a missing value is marked for skipping rather than
   * returned as null. Any index outside 0 to 11, such as 12, returns null.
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
      return discountAmount!=null?discountAmount:SoapPrimitive.NullSkip;
    }
    if(propertyIndex==4){
      return balances!=null?balances:SoapPrimitive.NullSkip;
    }
    if(propertyIndex==5){
      return promotions!=null?promotions:SoapPrimitive.NullSkip;
    }
    if(propertyIndex==6){
      return customerInfo!=null?customerInfo:SoapPrimitive.NullSkip;
    }
    if(propertyIndex==7){
      return hostMessage!=null?hostMessage:SoapPrimitive.NullSkip;
    }
    if(propertyIndex==8){
      return printCodes!=null?printCodes:SoapPrimitive.NullSkip;
    }
    if(propertyIndex==9){
      return errorMessage!=null?errorMessage:SoapPrimitive.NullSkip;
    }
    if(propertyIndex==10){
      return badges!=null?badges:SoapPrimitive.NullSkip;
    }
    if(propertyIndex==11){
      return promotionCodeAssignments!=null?promotionCodeAssignments:SoapPrimitive.NullSkip;
    }
    return null;
  }

  public int getPropertyCount() {
      // Must equal the number of indexes handled in getProperty and getPropertyInfo. Adding a
      // field means raising this and extending both tables in the same order.
      return 12;
  }

  /**
   * Fills the caller's PropertyInfo with the element name, an empty namespace and the type, and
   * list fields are typed VECTOR_CLASS. The Hashtable argument is not read, and an index outside 0
   * to 11 leaves info untouched.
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
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "discountAmount";
      info.namespace= "";
    }
    if (propertyIndex==4){
      info.type = PropertyInfo.VECTOR_CLASS;
      info.name = "balances";
      info.namespace= "";
    }
    if (propertyIndex==5){
      info.type = PropertyInfo.VECTOR_CLASS;
      info.name = "promotions";
      info.namespace= "";
    }
    if (propertyIndex==6){
      info.type = CustomerInfoComponent.class;
      info.name = "customerInfo";
      info.namespace= "";
    }
    if (propertyIndex==7){
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "hostMessage";
      info.namespace= "";
    }
    if (propertyIndex==8){
      info.type = PropertyInfo.VECTOR_CLASS;
      info.name = "printCodes";
      info.namespace= "";
    }
    if (propertyIndex==9){
      info.type = ErrorMessageComponent.class;
      info.name = "errorMessage";
      info.namespace= "";
    }
    if (propertyIndex==10){
      info.type = PropertyInfo.VECTOR_CLASS;
      info.name = "badges";
      info.namespace= "";
    }
    if (propertyIndex==11){
      info.type = PropertyInfo.VECTOR_CLASS;
      info.name = "promotionCodeAssignments";
      info.namespace= "";
    }
  }

    public void setProperty(int arg0, Object arg1)
	{
	}
}
