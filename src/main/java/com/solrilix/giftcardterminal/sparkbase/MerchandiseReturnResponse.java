/*
 * Turns a merchandise-return SOAP reply into public fields and exposes them again through ksoap2's
 * KvmSerializable index contract. The parsing constructor matches each child of the incoming
 * SoapObject by name. Text becomes strings, nested components go through the envelope's get call,
 * and repeating elements go through the ArrayOf wrapper constructors. Ten properties sit at
 * indexes 0 to 9, and getPropertyCount, getProperty and getPropertyInfo must keep one shared
 * order. setProperty ignores its input.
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
 * As a Serializable class, all non-transient field types must also be serializable for standard
 * Java serialization to work.
 */
public class MerchandiseReturnResponse extends AttributeContainer implements KvmSerializable, Serializable
{
    
    /**
     * There is no amount field; a reply carrying an amount element would have it skipped by the
     * name matching below.
     */
    public CustomerInfoComponent customerInfo;
    public String                expirationDate; 
    public ErrorMessageComponent errorMessage;
    public String                hostMessage;
    public IdentificationComponent identification;
    public ResponseStandardHeaderComponent standardHeader;

    /**
     * Lists begin as empty wrappers, so a reply missing one of these elements still leaves a
     * non-null list.
     */
    public ArrayOfBalance                 balances                 = new ArrayOfBalance();                 
    public ArrayOfPromotionCodeAssignment promotionCodeAssignments = new ArrayOfPromotionCodeAssignment(); 
    public ArrayOfPromotion               promotions               = new ArrayOfPromotion();               
    public ArrayOfPrintCode               printCodes               = new ArrayOfPrintCode();               

    
    /**
     * Text and component fields remain null, and the lists remain empty.
     */
    public MerchandiseReturnResponse() 
       {
           super();
           
           
       }

    /**
     * A null node leaves default state. A non-AttributeContainer throws ClassCastException at the
     * cast, and a container that is not a SoapObject is read as having no children.
     */
    public MerchandiseReturnResponse(Object paramObj, ExtendedSoapSerializationEnvelope env)
          {
              super();
              
              if (paramObj == null)
                return;
        
              AttributeContainer inObj = (AttributeContainer)paramObj;
                        
              if (inObj instanceof SoapObject)
              {
                  SoapObject soapObject = (SoapObject)inObj;
                  int size = soapObject.getPropertyCount();
                  
                  // Matching is by element name only: order is irrelevant, unlisted names are
                  // skipped, and a repeated name keeps its last value.
                  for (int i=0; i < size; i++)
                  {
                      PropertyInfo info = soapObject.getPropertyInfo(i);
                      Object obj = info.getValue();
                                    
                      if (info.name.equals("standardHeader"))
                      {
                          standardHeader = (ResponseStandardHeaderComponent)env.get(obj, ResponseStandardHeaderComponent.class);
                      }
                      else if (info.name.equals("identification"))
                      {
                          identification = (IdentificationComponent)env.get(obj, IdentificationComponent.class);
                      }
                      else if (info.name.equals("expirationDate"))
                      {
                          // The exact-class test accepts SoapPrimitive but not a subclass; a
                          // String is taken directly, and any other type leaves the field null.
                          if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
                          {
                              SoapPrimitive j =(SoapPrimitive) obj;
                              if(j.toString() != null)
                                  expirationDate = j.toString();
                          }
                          else if (obj!= null && obj instanceof String)
                          {
                              expirationDate = (String) obj;
                          }
                      }
                      else if (info.name.equals("balances"))
                      {
                          // Replaces the default list with a wrapper built from the raw node
                          // whenever the element is present.
                          balances = new ArrayOfBalance(obj, env);
                      }
                      else if (info.name.equals("promotionCodeAssignments"))
                      {
                          promotionCodeAssignments = new ArrayOfPromotionCodeAssignment(obj, env);
                      }
                      else if (info.name.equals("promotions"))
                      {
                          promotions = new ArrayOfPromotion(obj, env);
                      }                    
                      else if (info.name.equals("customerInfo"))
                      {
                          customerInfo = (CustomerInfoComponent)env.get(obj,CustomerInfoComponent.class);
                      }
                      else if (info.name.equals("hostMessage"))
                      {
                          // Example: a hostMessage primitive with text OK is stored as the string
                          // OK and returned by getProperty(7).
                          if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
                          {
                              SoapPrimitive j =(SoapPrimitive) obj;
                              if(j.toString() != null)
                                  hostMessage = j.toString();
                          }
                          else if (obj!= null && obj instanceof String)
                          {
                              hostMessage = (String) obj;
                          }
                      }
                      else if (info.name.equals("printCodes"))
                      {
                          printCodes = new ArrayOfPrintCode(obj, env);
                      }
                      else if (info.name.equals("errorMessage"))
                      {
                          errorMessage = (ErrorMessageComponent) env.get(obj,ErrorMessageComponent.class);
                      }
                      
                  }
              }
          }

        
    /**
     * Index map: 0 standardHeader, 1 identification, 2 expirationDate, 3 balances, 4
     * promotionCodeAssignments, 5 promotions, 6 customerInfo, 7 hostMessage, 8 printCodes, 9
     * errorMessage. A null field yields SoapPrimitive.NullSkip.
     */
    public Object getProperty(int propertyIndex) 
       {
           
            if(propertyIndex==0)
           {
               return standardHeader!=null?standardHeader:SoapPrimitive.NullSkip;
           }
           
           if(propertyIndex==1)
           {
               return identification!=null?identification:SoapPrimitive.NullSkip;
           }
           
           if(propertyIndex==2)
           {
               return expirationDate!=null?expirationDate:SoapPrimitive.NullSkip;
           }
           
           if(propertyIndex==3)
           {
               return balances!=null?balances:SoapPrimitive.NullSkip;
           }
           
           if(propertyIndex==4)
           {
               return promotionCodeAssignments!=null?promotionCodeAssignments:SoapPrimitive.NullSkip;
           }
           
           if(propertyIndex==5)
           {
               return promotions!=null?promotions:SoapPrimitive.NullSkip;
           }
           
           if (propertyIndex==6)
           {
               return customerInfo!=null?customerInfo:SoapPrimitive.NullSkip;
           }

           if (propertyIndex==7)
           {
                return hostMessage!=null?hostMessage:SoapPrimitive.NullSkip;
           }

           if (propertyIndex==8)
           {
                return printCodes!=null?printCodes:SoapPrimitive.NullSkip;
           }

           if (propertyIndex==9)
           {
                return errorMessage!=null?errorMessage:SoapPrimitive.NullSkip;
           }
                      
           // Returned only for indexes outside 0 to 9.
           return null;
       }

        /**
         * Must match the ten indexes covered by getProperty and getPropertyInfo.
         */
        public int getPropertyCount() 
       {
           return 10;
       }

        /**
         * Writes name, type and an empty namespace in the same order as getProperty. The Hashtable
         * argument is unused, and an out-of-range index leaves info as passed in.
         */
        @SuppressWarnings("unchecked")
        public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) 
       {
           if(propertyIndex==0)
           {
               info.type = ResponseStandardHeaderComponent.class;
               info.name = "standardHeader";
               info.namespace= "";
           }
           
           if(propertyIndex==1)
           {
               info.type = IdentificationComponent.class;
               info.name = "identification";
               info.namespace= "";
           }
           
           if(propertyIndex==2)
           {
               info.type = PropertyInfo.STRING_CLASS;
               info.name = "expirationDate";
               info.namespace= "";
           }
           
           if(propertyIndex==3)
           {
               // Typed as VECTOR_CLASS, while getProperty returns the ArrayOf wrapper at this
               // index.
               info.type = PropertyInfo.VECTOR_CLASS;
               info.name = "balances";
               info.namespace= "";
           }
           
           if(propertyIndex==4)
           {
               info.type = PropertyInfo.VECTOR_CLASS;
               info.name = "promotionCodeAssignments";
               info.namespace= "";
           }
           
           if(propertyIndex==5)
           {
               info.type = PropertyInfo.VECTOR_CLASS;
               info.name = "promotions";
               info.namespace= "";
           }
           
           if (propertyIndex==6)
           {
               info.type = CustomerInfoComponent.class;
               info.name="customerInfo";
               info.namespace = "";
           }
           
           if (propertyIndex==7)
           {
               info.type = PropertyInfo.STRING_CLASS;
               info.name="hostMessage";
               info.namespace = "";
           }

           if (propertyIndex==8)
           {
               info.type = PropertyInfo.VECTOR_CLASS;
               info.name="printCodes";
               info.namespace = "";
           }

           if (propertyIndex==9)
           {
               info.type = ErrorMessageComponent.class;
               info.name="errorMessage";
               info.namespace = "";
           }
           
       }

        /**
         * Both arguments are ignored, so no field changes through this method.
         */
        public void setProperty(int arg0, Object arg1) 
       {

       }

}
