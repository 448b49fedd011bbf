/*
 * Turns a loyalty-issuance SOAP reply into public fields and hands those fields back through the
 * ksoap2 KvmSerializable index contract. The parsing constructor reads the incoming SoapObject
 * child by child, keyed on element name. Text elements become strings, nested components go
 * through the envelope's get call, and repeating elements go through the ArrayOf wrapper
 * constructors. getPropertyCount, getProperty and getPropertyInfo then describe twelve properties
 * at fixed indexes 0 to 11. All three must keep the same index order, or a value gets paired with
 * the wrong name and type. setProperty ignores its arguments, so values only arrive through the
 * fields or the parsing constructor.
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
 * Serializable lets instances go through standard Java serialization, which also requires every
 * non-transient field type here to be serializable.
 */
public class LoyaltyIssuanceResponse extends AttributeContainer implements KvmSerializable, Serializable
{
    
    /**
     * Text fields keep the element text exactly as received, with no number or date parsing here,
     * so callers must convert amounts and dates themselves.
     */
    public String                amountRemaining; 
    public String                discountAmount;
    public CustomerInfoComponent customerInfo;
    public String                expirationDate; 
    public ErrorMessageComponent errorMessage;
    public String                hostMessage;
    public IdentificationComponent identification;
    public ResponseStandardHeaderComponent standardHeader;

    /**
     * The four list wrappers start as empty instances rather than null. A reply that omits one of
     * these elements still leaves a usable empty list, and the parsing constructor swaps in a new
     * instance only when the element appears.
     */
    public ArrayOfBalance                 balances                 = new ArrayOfBalance();                 
    public ArrayOfPromotionCodeAssignment promotionCodeAssignments = new ArrayOfPromotionCodeAssignment(); 
    public ArrayOfPromotion               promotions               = new ArrayOfPromotion();               
    public ArrayOfPrintCode               printCodes               = new ArrayOfPrintCode();               

    
    /**
     * Leaves the text and component fields null and the four lists empty, so getProperty reports
     * every null field as SoapPrimitive.NullSkip.
     */
    public LoyaltyIssuanceResponse() 
       {
           super();
           
           
       }

    /**
     * A null node gives the same state as the no-argument constructor. A node that is not an
     * AttributeContainer makes the cast throw ClassCastException. An AttributeContainer that is
     * not a SoapObject is accepted, but nothing is read from it.
     */
    public LoyaltyIssuanceResponse(Object paramObj, ExtendedSoapSerializationEnvelope env)
          {
              super();
              
              if (paramObj == null)
                return;
        
              AttributeContainer inObj = (AttributeContainer)paramObj;
                        
              if (inObj instanceof SoapObject)
              {
                  SoapObject soapObject = (SoapObject)inObj;
                  int size = soapObject.getPropertyCount();
                  
                  // Each child is matched only by its element name, so child order does not
                  // matter. Names not listed below are skipped, and a name that occurs twice keeps
                  // the later value.
                  for (int i=0; i < size; i++)
                  {
                      PropertyInfo info = soapObject.getPropertyInfo(i);
                      Object obj = info.getValue();
                      
                      
                      if (info.name.equals("standardHeader"))
                      {
                          // Nested components are converted by the envelope's get call with the
                          // target class, and the result is cast straight to that class.
                          standardHeader = (ResponseStandardHeaderComponent)env.get(obj, ResponseStandardHeaderComponent.class);
                      }
                      else if (info.name.equals("identification"))
                      {
                          identification = (IdentificationComponent)env.get(obj, IdentificationComponent.class);
                      }
                      else if (info.name.equals("expirationDate"))
                      {
                          // getClass().equals accepts SoapPrimitive itself, not subclasses. A
                          // value that is neither that class nor a String, such as a nested
                          // SoapObject, leaves the field as it was.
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
                      else if (info.name.equals("amountRemaining"))
                      {
                          // Example: an amountRemaining element whose primitive text is 12.50
                          // stores the string 12.50, and getProperty(3) later returns that same
                          // string.
                          if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
                          {
                              SoapPrimitive j =(SoapPrimitive) obj;
                              if(j.toString() != null)
                                  amountRemaining = j.toString();
                          }
                          else if (obj!= null && obj instanceof String)
                          {
                              amountRemaining = (String) obj;
                          }
                      }
                      else if (info.name.equals("discountAmount"))
                      {
                          if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
                          {
                              SoapPrimitive j =(SoapPrimitive) obj;
                              if(j.toString() != null)
                                  discountAmount = j.toString();
                          }
                          else if (obj!= null && obj instanceof String)
                          {
                              discountAmount = (String) obj;
                          }
                      }
                      else if (info.name.equals("balances"))
                      {
                          // Builds a new wrapper from the raw node and passes the envelope on for
                          // item conversion. It replaces the default empty list whenever a
                          // balances element is present, including when its value is null.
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
     * Index map: 0 standardHeader, 1 identification, 2 expirationDate, 3 amountRemaining, 4
     * discountAmount, 5 balances, 6 promotionCodeAssignments, 7 promotions, 8 customerInfo, 9
     * hostMessage, 10 printCodes, 11 errorMessage. A null field comes back as
     * SoapPrimitive.NullSkip instead of null.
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
               return amountRemaining!=null?amountRemaining:SoapPrimitive.NullSkip;
           }
           
           if(propertyIndex==4)
           {
               return discountAmount!=null?discountAmount:SoapPrimitive.NullSkip;
           }
           
           if(propertyIndex==5)
           {
               return balances!=null?balances:SoapPrimitive.NullSkip;
           }
           
           if(propertyIndex==6)
           {
               return promotionCodeAssignments!=null?promotionCodeAssignments:SoapPrimitive.NullSkip;
           }
           
           if(propertyIndex==7)
           {
               return promotions!=null?promotions:SoapPrimitive.NullSkip;
           }
           
           if (propertyIndex==8)
           {
                return customerInfo!=null?customerInfo:SoapPrimitive.NullSkip;
           }

           if (propertyIndex==9)
           {
                return hostMessage!=null?hostMessage:SoapPrimitive.NullSkip;
           }

           if (propertyIndex==10)
           {
                return printCodes!=null?printCodes:SoapPrimitive.NullSkip;
           }

           if (propertyIndex==11)
           {
                return errorMessage!=null?errorMessage:SoapPrimitive.NullSkip;
           }
                      
           // Reached only for an index outside 0 to 11, which therefore yields plain null rather
           // than the NullSkip marker.
           return null;
       }

        /**
         * Must equal the number of indexes handled by getProperty and getPropertyInfo. Adding a
         * field means raising this count and adding a branch at the same index in both methods.
         */
        public int getPropertyCount() 
       {
           return 12;
       }

        /**
         * Fills the caller's PropertyInfo with the name, type and an empty namespace for each
         * index, in the same order as getProperty. The Hashtable argument is never read, and an
         * out-of-range index leaves info untouched.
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
               // Amounts and the expiration date are declared as plain strings, matching how the
               // constructor stores them.
               info.type = PropertyInfo.STRING_CLASS;
               info.name = "expirationDate";
               info.namespace= "";
           }
           
           if(propertyIndex==3)
           {
               info.type = PropertyInfo.STRING_CLASS;
               info.name = "amountRemaining";
               info.namespace= "";
           }
           
           if(propertyIndex==4)
           {
               info.type = PropertyInfo.STRING_CLASS;
               info.name = "discountAmount";
               info.namespace= "";
           }
           
           if(propertyIndex==5)
           {
               // List properties are declared with VECTOR_CLASS, while getProperty returns the
               // ArrayOf wrapper instances for these indexes.
               info.type = PropertyInfo.VECTOR_CLASS;
               info.name = "balances";
               info.namespace= "";
           }
           
           if(propertyIndex==6)
           {
               info.type = PropertyInfo.VECTOR_CLASS;
               info.name = "promotionCodeAssignments";
               info.namespace= "";
           }
           
           if(propertyIndex==7)
           {
               info.type = PropertyInfo.VECTOR_CLASS;
               info.name = "promotions";
               info.namespace= "";
           }
           
           if (propertyIndex==8)
           {
               info.type = CustomerInfoComponent.class;
               info.name="customerInfo";
               info.namespace = "";
           }
           
           if (propertyIndex==9)
           {
               info.type = PropertyInfo.STRING_CLASS;
               info.name="hostMessage";
               info.namespace = "";
           }

           if (propertyIndex==10)
           {
               info.type = PropertyInfo.VECTOR_CLASS;
               info.name="printCodes";
               info.namespace = "";
           }

           if (propertyIndex==11)
           {
               info.type = ErrorMessageComponent.class;
               info.name="errorMessage";
               info.namespace = "";
           }
           
       }

        
        /**
         * Both arguments are ignored, so a reader that fills objects through setProperty leaves
         * every field at its default.
         */
        public void setProperty(int arg0, Object arg1) 
       {

       }

}
