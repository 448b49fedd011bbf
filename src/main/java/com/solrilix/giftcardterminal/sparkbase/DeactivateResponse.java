/*
 * Carries the reply to a deactivate request as SOAP data. The parsing constructor copies the named
 * child elements of a SoapObject into public fields, and getPropertyCount, getProperty and
 * getPropertyInfo let ksoap2 write the same fields back out by index. Nested components are
 * converted through the envelope, list fields through their ArrayOf constructors, and the three
 * text fields are copied as strings. For each index, getProperty and getPropertyInfo must name the
 * same field, and both must agree with the count of 10.
 */
package com.solrilix.giftcardterminal.sparkbase;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class DeactivateResponse
  extends AttributeContainer
  implements KvmSerializable, Serializable
{
  /**
   * The list fields start empty instead of null, so a reply without that element still gives
   * callers a list to walk, and getProperty returns the list rather than NullSkip.
   */
  public ArrayOfBalance balances = new ArrayOfBalance();
  
  public ResponseStandardHeaderComponent standardHeader;
  public IdentificationComponent identification;
  public String expirationDate;
  public ArrayOfPromotionCodeAssignment promotionCodeAssignments = new ArrayOfPromotionCodeAssignment();
  public ArrayOfPromotion promotions = new ArrayOfPromotion();
  public CustomerInfoComponent customerInfo;
  public String hostMessage;
  public ArrayOfPrintCode printCodes = new ArrayOfPrintCode();
  public ErrorMessageComponent errorMessage;
  
  public DeactivateResponse() {}
  
  /**
   * Matches children by name, not by position, so element order in the reply does not matter.
   * Names it does not know are ignored, and a repeated name overwrites the earlier value. For
   * example, children standardHeader, hostMessage and balances set the header, then the message
   * text, and then replace the empty balances list.
   */
  public DeactivateResponse(Object aObj, ExtendedSoapSerializationEnvelope envelope)
  {
    if (aObj != null)
    {
      // The cast throws for anything that is not an AttributeContainer; an AttributeContainer that
      // is not a SoapObject leaves every field at its default.
      AttributeContainer attContainer = (AttributeContainer)aObj;
      if ((attContainer instanceof SoapObject))
      {
        SoapObject soapObject = (SoapObject)attContainer;
        
        int size = soapObject.getPropertyCount();
        for (int i = 0; i < size; i++)
        {
          PropertyInfo info = soapObject.getPropertyInfo(i);
          Object property = info.getValue();
          if (info.name.equals("standardHeader"))
          {
            Object aStandardHeaderSoap = property;
            this.standardHeader = ((ResponseStandardHeaderComponent)envelope.get(aStandardHeaderSoap, ResponseStandardHeaderComponent.class));
          }
          else if (info.name.equals("identification"))
          {
            Object aIdentificationSoap = property;
            this.identification = ((IdentificationComponent)envelope.get(aIdentificationSoap, IdentificationComponent.class));
          }
          else if (info.name.equals("expirationDate"))
          {
            // The exact-class check accepts a plain SoapPrimitive and takes its text, and a String
            // value is used as it is; any other value leaves expirationDate null.
            if ((property != null) && (property.getClass().equals(SoapPrimitive.class)))
            {
              SoapPrimitive primitive = (SoapPrimitive)property;
              if (primitive.toString() != null) {
                this.expirationDate = primitive.toString();
              }
            }
            else if ((property != null) && ((property instanceof String)))
            {
              this.expirationDate = ((String)property);
            }
          }
          else if (info.name.equals("balances"))
          {
            Object aBalancesSoap = property;
            // Replaces the initial empty list with one built from the child element.
            this.balances = new ArrayOfBalance(aBalancesSoap, envelope);
          }
          else if (info.name.equals("promotionCodeAssignments"))
          {
            Object aPromotionCodeAssignmentsSoap = property;
            this.promotionCodeAssignments = new ArrayOfPromotionCodeAssignment(aPromotionCodeAssignmentsSoap, envelope);
          }
          else if (info.name.equals("promotions"))
          {
            Object aPromotionsSoap = property;
            this.promotions = new ArrayOfPromotion(aPromotionsSoap, envelope);
          }
          else if (info.name.equals("customerInfo"))
          {
            Object aCustomerInfoSoap = property;
            this.customerInfo = ((CustomerInfoComponent)envelope.get(aCustomerInfoSoap, CustomerInfoComponent.class));
          }
          else if (info.name.equals("hostMessage"))
          {
            // Uses the same text handling as expirationDate, so non-null values of other types are
            // ignored.
            if ((property != null) && (property.getClass().equals(SoapPrimitive.class)))
            {
              SoapPrimitive primitive = (SoapPrimitive)property;
              if (primitive.toString() != null) {
                this.hostMessage = primitive.toString();
              }
            }
            else if ((property != null) && ((property instanceof String)))
            {
              this.hostMessage = ((String)property);
            }
          }
          else if (info.name.equals("printCodes"))
          {
            Object aPrintCodesSoap = property;
            this.printCodes = new ArrayOfPrintCode(aPrintCodesSoap, envelope);
          }
          else if (info.name.equals("errorMessage"))
          {
            Object aErrorMessageSoap = property;
            this.errorMessage = ((ErrorMessageComponent)envelope.get(aErrorMessageSoap, ErrorMessageComponent.class));
          }
        }
      }
    }
  }
  
  public Object getProperty(int propertyIndex)
  {
    // A null field is returned as NullSkip, which ksoap2 uses to leave the element out of the
    // written message.
    if (propertyIndex == 0) {
      return this.standardHeader != null ? this.standardHeader : SoapPrimitive.NullSkip;
    }
    if (propertyIndex == 1) {
      return this.identification != null ? this.identification : SoapPrimitive.NullSkip;
    }
    if (propertyIndex == 2) {
      return this.expirationDate != null ? this.expirationDate : SoapPrimitive.NullSkip;
    }
    if (propertyIndex == 3) {
      return this.balances != null ? this.balances : SoapPrimitive.NullSkip;
    }
    if (propertyIndex == 4) {
      return this.promotionCodeAssignments != null ? this.promotionCodeAssignments : SoapPrimitive.NullSkip;
    }
    if (propertyIndex == 5) {
      return this.promotions != null ? this.promotions : SoapPrimitive.NullSkip;
    }
    if (propertyIndex == 6) {
      return this.customerInfo != null ? this.customerInfo : SoapPrimitive.NullSkip;
    }
    if (propertyIndex == 7) {
      return this.hostMessage != null ? this.hostMessage : SoapPrimitive.NullSkip;
    }
    if (propertyIndex == 8) {
      return this.printCodes != null ? this.printCodes : SoapPrimitive.NullSkip;
    }
    if (propertyIndex == 9) {
      return this.errorMessage != null ? this.errorMessage : SoapPrimitive.NullSkip;
    }
    // Indexes outside 0 to 9 return null.
    return null;
  }
  
  public int getPropertyCount()
  {
    // Must equal the number of indexes handled below. Adding a field means raising this count and
    // adding a matching branch at the same index in both getProperty and getPropertyInfo.
    return 10;
  }
  
  public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo aInfo)
  {
    // Each index is checked in its own if, so an index outside 0 to 9 leaves aInfo unchanged. List
    // fields are declared as VECTOR_CLASS and text fields as STRING_CLASS, all with an empty
    // namespace.
    if (propertyIndex == 0)
    {
      aInfo.type = ResponseStandardHeaderComponent.class;
      aInfo.name = "standardHeader";
      aInfo.namespace = "";
    }
    if (propertyIndex == 1)
    {
      aInfo.type = IdentificationComponent.class;
      aInfo.name = "identification";
      aInfo.namespace = "";
    }
    if (propertyIndex == 2)
    {
      aInfo.type = PropertyInfo.STRING_CLASS;
      aInfo.name = "expirationDate";
      aInfo.namespace = "";
    }
    if (propertyIndex == 3)
    {
      aInfo.type = PropertyInfo.VECTOR_CLASS;
      aInfo.name = "balances";
      aInfo.namespace = "";
    }
    if (propertyIndex == 4)
    {
      aInfo.type = PropertyInfo.VECTOR_CLASS;
      aInfo.name = "promotionCodeAssignments";
      aInfo.namespace = "";
    }
    if (propertyIndex == 5)
    {
      aInfo.type = PropertyInfo.VECTOR_CLASS;
      aInfo.name = "promotions";
      aInfo.namespace = "";
    }
    if (propertyIndex == 6)
    {
      aInfo.type = CustomerInfoComponent.class;
      aInfo.name = "customerInfo";
      aInfo.namespace = "";
    }
    if (propertyIndex == 7)
    {
      aInfo.type = PropertyInfo.STRING_CLASS;
      aInfo.name = "hostMessage";
      aInfo.namespace = "";
    }
    if (propertyIndex == 8)
    {
      aInfo.type = PropertyInfo.VECTOR_CLASS;
      aInfo.name = "printCodes";
      aInfo.namespace = "";
    }
    if (propertyIndex == 9)
    {
      aInfo.type = ErrorMessageComponent.class;
      aInfo.name = "errorMessage";
      aInfo.namespace = "";
    }
  }
  
  /**
   * Does nothing; fields are filled only by the parsing constructor or by direct assignment.
   */
  public void setProperty(int index, Object value) {}
}
