/*
 * Carries the reply to an employee report request, made up of a header, a block of printable text
 * and an error component. The constructor reads these from a parsed SoapObject by element name,
 * and getProperty and getPropertyInfo describe the same three fields at indexes 0 to 2 so ksoap2
 * can write them back out.
 */
package com.solrilix.giftcardterminal.sparkbase;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class EmployeeReportResponse
  extends AttributeContainer
  implements KvmSerializable, Serializable
{
  public ResponseStandardHeaderComponent standardHeader;
  public String printableData;
  public ErrorMessageComponent errorMessage;
  
  public EmployeeReportResponse() {}
  
  /**
   * Children are matched by name in any order, and unknown names are skipped. aObj must be null or
   * an AttributeContainer; one that is not a SoapObject leaves all three fields null.
   */
  public EmployeeReportResponse(Object aObj, ExtendedSoapSerializationEnvelope envelope)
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
          else if (info.name.equals("printableData"))
          {
            // printableData is taken from the text of a plain SoapPrimitive or from a String; a
            // value of any other type leaves it null.
            if ((property != null) && (property.getClass().equals(SoapPrimitive.class)))
            {
              SoapPrimitive primitive = (SoapPrimitive)property;
              if (primitive.toString() != null) {
                this.printableData = primitive.toString();
              }
            }
            else if ((property != null) && ((property instanceof String)))
            {
              this.printableData = ((String)property);
            }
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
      // Null fields become NullSkip, so the element is left out when written; any index other than
      // 0 to 2 returns null.
      return this.standardHeader != null ? this.standardHeader : SoapPrimitive.NullSkip;
    }
    if (propertyIndex == 1) {
      return this.printableData != null ? this.printableData : SoapPrimitive.NullSkip;
    }
    if (propertyIndex == 2) {
      return this.errorMessage != null ? this.errorMessage : SoapPrimitive.NullSkip;
    }
    return null;
  }
  
  public int getPropertyCount()
  {
    // Must stay equal to the number of indexes that getProperty and getPropertyInfo handle.
    return 3;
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
      aInfo.type = PropertyInfo.STRING_CLASS;
      aInfo.name = "printableData";
      aInfo.namespace = "";
    }
    if (propertyIndex == 2)
    {
      aInfo.type = ErrorMessageComponent.class;
      aInfo.name = "errorMessage";
      aInfo.namespace = "";
    }
  }
  
  /**
   * Does nothing, so fields are set only by the parsing constructor or by assignment.
   */
  public void setProperty(int index, Object value) {}
}
