package com.ek.framework.common.service;

import com.ek.framework.common.ReadFromPropertyFile;

import java.net.URL;
import java.util.Properties;

import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

/**
 * Base class for SOAP request builders. Subclasses must set testDataFileObject before calling
 * setDeafaultSOAPattributes or triggerSoapMessage, because both look up property keys in it. The
 * message being built is held in fields, so one instance builds one message at a time.
 */
public class GenericServiceRequest {
	
	protected ReadFromPropertyFile readConfigFileObject;
	protected Properties testDataFileObject;
	protected MessageFactory objMessage;
	protected SOAPMessage soapMessageObj;
	protected SOAPPart soapParts;
	protected SOAPEnvelope env;
	protected SOAPMessage response;
	protected SOAPBody soapBody;
	protected SOAPMessage soapResponse;
	
	
	/**
	 * Creates a new SOAP connection
	 * @return
	 * @throws UnsupportedOperationException
	 * @throws SOAPException
	 */
	protected SOAPConnection getConnection() throws UnsupportedOperationException,SOAPException{
		SOAPConnectionFactory soapConnectionFactory = SOAPConnectionFactory.newInstance();
		SOAPConnection soapConnection = soapConnectionFactory.createConnection();
		return soapConnection;
	}
	
	
	/**
	 * Sends the message to the endpoint configured under the given property key
	 * @param message
	 * @param endpointURL property key of the endpoint
	 * @return
	 * @throws Exception
	 */
	protected SOAPMessage triggerSoapMessage(SOAPMessage message, String endpointURL) throws Exception {
		SOAPConnection con = getConnection();
		// endpointURL is a property key, not the address itself. If the key is missing, the lookup
		// gives null and building the URL fails.
		try {
			URL url = new URL(testDataFileObject.getProperty(endpointURL));
			// The response is kept in a field as well as returned, so subclasses can read the last
			// response later.
			soapResponse = con.call(message, url);
		} finally {
			con.close();
		}
		System.out.println("Soap response is ");
		soapResponse.writeTo(System.out);
		return soapResponse;
	}
	
	/**
	 * Creates a new message with header and SOAPAction
	 * @param actionURL property key of the SOAP action
	 * @param nameSpaceURI
	 * @param nameSpaceURI1
	 * @throws Exception
	 */
	protected void setDeafaultSOAPattributes(String actionURL, String nameSpaceURI, String nameSpaceURI1) throws Exception{
		// The envelope must exist before headerCreation runs, because that method and its
		// overrides write to env.
		objMessage = MessageFactory.newInstance();
		soapMessageObj = objMessage.createMessage();
		soapParts = soapMessageObj.getSOAPPart();
		env = soapParts.getEnvelope();
		headerCreation(nameSpaceURI, nameSpaceURI1);
		addActionFlexiDate(actionURL);
	}
	

	/**
	 * Declares the "ns" namespace and, if given, the "ns1" namespace
	 * @param nameSpaceURI
	 * @param nameSpaceURI1
	 * @throws Exception
	 */
	protected void headerCreation(String nameSpaceURI, String nameSpaceURI1) throws Exception {
		env.addNamespaceDeclaration("ns", nameSpaceURI);
		// ns1 is declared only when the second URI is non-null and not blank. A whitespace-only
		// value counts as blank.
		if(nameSpaceURI1 != null && !"".equals(nameSpaceURI1.trim()))
		env.addNamespaceDeclaration("ns1", nameSpaceURI1);
	}
	
	/** 
	 * Adding the action and FlexiDate
	 * @param actionURL
	 * @return soapMessage
	 */
	private SOAPMessage addActionFlexiDate(String actionURL) {
		MimeHeaders actionHeader = soapMessageObj.getMimeHeaders();
		actionHeader.addHeader("SOAPAction", testDataFileObject.getProperty(actionURL));
		System.out.println("testDataFileObject.getProperty(actionURL) " + testDataFileObject.getProperty(actionURL));
		return soapMessageObj;
	}
	
	/**
	 * Adds a child element with the given text
	 * @param element
	 * @param localName
	 * @param prefix
	 * @param textNode
	 * @return
	 */
	protected SOAPElement addChildElement(SOAPElement element, String localName, String prefix, String textNode) throws SOAPException{
		// This returns the new child, not the parent that was passed in, because addTextNode
		// returns the element that received the text.
		element = addChildElement(element, localName, prefix);
		return element.addTextNode(textNode);	
	}
	
	
	/**
	 * Adds a child element
	 * @param element
	 * @param localName
	 * @param prefix
	 * @return
	 */
	protected SOAPElement addChildElement(SOAPElement element, String localName, String prefix) throws SOAPException{
		// The prefix must already be declared on an ancestor, as headerCreation does for ns and
		// ns1.
		return element.addChildElement(localName, prefix);	
	}
	
	/**
	 * Adds an unqualified attribute
	 * @param element
	 * @param attributeName
	 * @param value
	 * @throws SOAPException
	 */
	protected void addAttribute(SOAPElement element, String attributeName, String value) throws SOAPException{
		// A QName with only a local part has no namespace, so the attribute is written without a
		// prefix.
		QName name = new QName(attributeName);
		element.addAttribute(name, value);
	}
}
