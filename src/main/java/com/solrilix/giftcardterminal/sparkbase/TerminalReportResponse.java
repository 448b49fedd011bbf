/*
 * Holds a terminal report result made of a header, printable text and an error, and fills it from
 * a received SOAP object by property name. The header and error values are passed to the
 * envelope's get method with their target class, while printableData is read as a string.
 * getPropertyCount, getProperty and getPropertyInfo expose the same three fields by index 0 to 2
 * for ksoap2 serialization, and these three must stay aligned.
 */
package com.solrilix.giftcardterminal.sparkbase;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TerminalReportResponse extends AttributeContainer implements
		KvmSerializable, Serializable
{

	public ResponseStandardHeaderComponent standardHeader;
	public String printableData;
	public ErrorMessageComponent errorMessage;

	public TerminalReportResponse()
	{
	}
	
    /**
    * Builds the response from a received SOAP object.
    */
	public TerminalReportResponse(Object parameter,
			ExtendedSoapSerializationEnvelope envelope)
	{
        // A null input leaves all three fields null.
        if (parameter == null)
        {
            return;
        }
		AttributeContainer container = (AttributeContainer) parameter;

		if (container instanceof SoapObject)
		{
			SoapObject soapObject = (SoapObject) container;
			int propertiesCount = soapObject.getPropertyCount();
			for (int i = 0; i < propertiesCount; i++)
			{
				PropertyInfo propertyInfo = soapObject.getPropertyInfo(i);
				Object property = propertyInfo.getValue();

				// The header value is handed to the envelope together with its class, null
				// included, and the cast assumes the result is a ResponseStandardHeaderComponent.
				if (propertyInfo.name.equals("standardHeader"))
				{
					Object value = property;
					this.standardHeader = (ResponseStandardHeaderComponent) envelope
							.get(value, ResponseStandardHeaderComponent.class);
				} 
				else if (propertyInfo.name.equals("printableData"))
				{
					if (property != null)
					{
						// The exact-class test means only a SoapPrimitive or a String sets
						// printableData; any other value type leaves it unchanged.
						if (property.getClass().equals(SoapPrimitive.class))
						{
							SoapPrimitive primitive = (SoapPrimitive) property;
							if (primitive.toString() != null)
							{
								this.printableData = primitive.toString();
							}
						} 
						else if (property instanceof String)
						{
							this.printableData = (String) property;
						}
					}
				}
				else if (propertyInfo.name.equals("errorMessage"))
				{
					Object value = property;
					this.errorMessage = (ErrorMessageComponent) envelope
							.get(value, ErrorMessageComponent.class);
				}
			}   
		}
	}

	@Override
	public Object getProperty(int propertyIndex)
    {
        // Unset fields are returned as NullSkip so they are left out of serialization.
        return propertyIndex == 0
                    ? (this.standardHeader != null ? this.standardHeader
                            : SoapPrimitive.NullSkip) : propertyIndex == 1
                    ? (this.printableData != null ? this.printableData
                            : SoapPrimitive.NullSkip) : propertyIndex == 2
                    ? (this.errorMessage != null ? this.errorMessage
                            : SoapPrimitive.NullSkip) : null;
    }

	@Override
	public int getPropertyCount()
	{
		// Matches the three indices 0 to 2 handled in getProperty and getPropertyInfo.
		return 3;
	}

	/**
	 * Index 0 is the header, 1 the string and 2 the error; any other index leaves info unchanged.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{

		if (index == 0)
		{
			info.type = ResponseStandardHeaderComponent.class;
			info.name = "standardHeader";
			info.namespace = "";
		}
		if (index == 1)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "printableData";
			info.namespace = "";
		}
		if (index == 2)
		{
			info.type = ErrorMessageComponent.class;
			info.name = "errorMessage";
			info.namespace = "";
		}

	}

	/**
	 * Does nothing; fields are set by the parsing constructor or by direct assignment.
	 */
	@Override
	public void setProperty(int index, Object value)
	{
	}
}
