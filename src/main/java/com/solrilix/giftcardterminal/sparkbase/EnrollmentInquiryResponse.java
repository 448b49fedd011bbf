/*
 * Carries the reply to an enrollment inquiry: a header, two lists of promotion data and an error
 * component. The parsing constructor copies these from a SoapObject by element name, building the
 * lists through their ArrayOf constructors and the components through the envelope. The
 * KvmSerializable methods expose the same four fields by index for writing.
 */
package com.solrilix.giftcardterminal.sparkbase;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class EnrollmentInquiryResponse
  extends AttributeContainer
  implements KvmSerializable, Serializable
{
  /**
   * Both lists start empty, so when the reply has no such element callers still get a list, not
   * null.
   */
  public ArrayOfPromotionCodeAssignment promotionCodeAssignments = new ArrayOfPromotionCodeAssignment();
  public ArrayOfPromotion promotions = new ArrayOfPromotion();
  public ResponseStandardHeaderComponent standardHeader;
  public ErrorMessageComponent errorMessage;
  
  public EnrollmentInquiryResponse() {}
  
  /**
   * The order of children does not matter; a repeated name keeps the last value and unknown names
   * are ignored. aObj must be null or an AttributeContainer, and a container that is not a
   * SoapObject leaves the defaults in place.
   */
  public EnrollmentInquiryResponse(Object aObj, ExtendedSoapSerializationEnvelope envelope)
  {
    if (aObj != null)
    {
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
          else if (info.name.equals("promotionCodeAssignments"))
          {
            Object aPromotionCodeAssignmentsSoap = property;
            // Swaps the initial empty list for one built from the raw child value.
            this.promotionCodeAssignments = new ArrayOfPromotionCodeAssignment(aPromotionCodeAssignmentsSoap, envelope);
          }
          else if (info.name.equals("promotions"))
          {
            Object aPromotionsSoap = property;
            this.promotions = new ArrayOfPromotion(aPromotionsSoap, envelope);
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
    if (propertyIndex == 0) {
      // The index order here is header 0, assignment list 1, promotions 2 and error 3, which
      // differs from the order the fields are declared in; getPropertyInfo must use the same
      // mapping. A null field returns NullSkip, and any other index returns null.
      return this.standardHeader != null ? this.standardHeader : SoapPrimitive.NullSkip;
    }
    if (propertyIndex == 1) {
      return this.promotionCodeAssignments != null ? this.promotionCodeAssignments : SoapPrimitive.NullSkip;
    }
    if (propertyIndex == 2) {
      return this.promotions != null ? this.promotions : SoapPrimitive.NullSkip;
    }
    if (propertyIndex == 3) {
      return this.errorMessage != null ? this.errorMessage : SoapPrimitive.NullSkip;
    }
    return null;
  }
  
  public int getPropertyCount()
  {
    // Equals the four indexes handled in getProperty and getPropertyInfo.
    return 4;
  }
  
  public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo aInfo)
  {
    if (propertyIndex == 0)
    {
      aInfo.type = ResponseStandardHeaderComponent.class;
      aInfo.name = "standardHeader";
      aInfo.namespace = "";
    }
    if (propertyIndex == 1)
    {
      aInfo.type = PropertyInfo.VECTOR_CLASS;
      aInfo.name = "promotionCodeAssignments";
      aInfo.namespace = "";
    }
    if (propertyIndex == 2)
    {
      aInfo.type = PropertyInfo.VECTOR_CLASS;
      aInfo.name = "promotions";
      aInfo.namespace = "";
    }
    if (propertyIndex == 3)
    {
      aInfo.type = ErrorMessageComponent.class;
      aInfo.name = "errorMessage";
      aInfo.namespace = "";
    }
  }
  
  /**
   * Does nothing; fields change only through the constructor or by direct assignment.
   */
  public void setProperty(int index, Object value) {}
}
