/*
 * Holds a list of QuestionAndAnswer items that ksoap2 can read from SOAP and write back. The
 * constructor fills the list from a parsed SoapObject through the envelope, and the
 * KvmSerializable methods expose each element under one shared element name when the list is
 * written.
 */
package com.solrilix.giftcardterminal.sparkbase;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

@SuppressWarnings("rawtypes")
public class ArrayOfQuestionAndAnswer extends Vector<QuestionAndAnswer> implements KvmSerializable {

	public ArrayOfQuestionAndAnswer() {
		super();
	}
	/**
	 * Expects aObj to be null or a SoapObject, since any other type fails the cast. Null children
	 * are skipped, and children that are not AttributeContainers are dropped silently, so the list
	 * can hold fewer items than the property count.
	 */
	public ArrayOfQuestionAndAnswer(Object aObj, ExtendedSoapSerializationEnvelope envelope) {
		super();
			if (aObj != null) {
				SoapObject soapObject = (SoapObject) aObj;
				int count = soapObject.getPropertyCount();
				for (int i=0; i<count; i++) {
					Object property = soapObject.getProperty(i);
					if (property == null) {
						continue;
					}
					else if ((property instanceof AttributeContainer) ) {
						AttributeContainer aItemSoap = (AttributeContainer) soapObject.getProperty(i);
						QuestionAndAnswer item = (QuestionAndAnswer)envelope.get(aItemSoap,QuestionAndAnswer.class);
						 this.add(item);					
						}
					}
				}
			}
	 

		public Object getProperty(int index) {
			// A null element is written as an explicit nil element rather than being left out.
			return get(index)!=null?get(index):SoapPrimitive.NullNilElement;
		}

		public int getPropertyCount() {
			return size();
		}

		/**
		 * Every index gets the same name, type and empty namespace, so each element is written as
		 * a questionAndAnswer element.
		 */
		public void getPropertyInfo(int index, Hashtable properties, PropertyInfo aInfo) {
			aInfo.name = "questionAndAnswer";
			aInfo.type = QuestionAndAnswer.class;
			aInfo.namespace = "";
		}

		/**
		 * Does nothing; items enter the list only through the constructor or the Vector methods.
		 */
		public void setProperty(int index, Object value) 
		{
		}
}
