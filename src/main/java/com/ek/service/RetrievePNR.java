/*
 * Builds a PNR retrieve SOAP request carrying a security header and posts it to an endpoint named
 * in a properties file, returning the raw reply without parsing it. retrievePNR fixes the source
 * identifier and ignore flag, createSoapMessage builds the envelope with the help of
 * headerCreation and addActionFlexiDate, and triggerSoapMessage sends it. Message, envelope and
 * reply live in static fields shared by every instance, so each call overwrites the previous one;
 * main runs one sample retrieval.
 */
package com.ek.service;

import com.ek.framework.common.ReadFromPropertyFile;

import java.io.IOException;
import java.net.URL;
import java.util.Properties;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

public class RetrievePNR {
	ReadFromPropertyFile readConfigFileObject = new ReadFromPropertyFile();
	/**
	 * Loaded when the instance is built; holds both the endpoint and the SOAPAction, so a
	 * retrieval needs an instance.
	 */
	public Properties testDataFileObject = readConfigFileObject
			.loadPropertyFile("/resources/configPNR.properties");

	private static MessageFactory objMessage;
	private static SOAPMessage soapMessageObj;
	private static SOAPPart soapParts;
	private static SOAPEnvelope env;
	private static SOAPMessage response;
	private static SOAPBody soapBody;
	private static SOAPMessage soapResponse;

	public static void main(String args[])
			throws UnsupportedOperationException, SOAPException, IOException, Exception {
		// Runs one retrieval with fixed sample arguments; the reply is printed by
		// triggerSoapMessage.
		new RetrievePNR().retrievePNR("EK","FTREMW");
	}

	public static SOAPConnection intialSetup() throws UnsupportedOperationException, SOAPException {
		SOAPConnectionFactory soapConnectionFactory = SOAPConnectionFactory.newInstance();
		SOAPConnection soapConnection = soapConnectionFactory.createConnection();
		return soapConnection;
	}

	/**
	 * Unlike the static senders in the other service classes, this one is an instance method
	 * because it reads the endpoint from the instance's properties.
	 */
	public SOAPMessage	triggerSoapMessage(SOAPMessage message)
			throws Exception {

		SOAPConnection con = intialSetup();
		// The URL is built inside try, so the connection is closed even if the endpoint property
		// is missing or malformed; a failing call leaves soapResponse at its earlier value.
		try {
			URL url = new URL(testDataFileObject.getProperty("SOAP_Endpoint_RetrievePNR"));
			soapResponse = con.call(message, url);
		} finally {
			con.close();
		}
		System.out.println("Soap response is ");
		soapResponse.writeTo(System.out);
		return soapResponse;
	}

	public SOAPMessage createSoapMessage(String sourceIdentifier,String ignoreTransactionAtStart,String hostAirline,String hostRecordLocator)
			throws UnsupportedOperationException, SOAPException, IOException {
		objMessage = MessageFactory.newInstance();
		soapMessageObj = objMessage.createMessage();
		soapParts = soapMessageObj.getSOAPPart();
		// env must be set before headerCreation, which reads the static field and declares the ns
		// and ns1 prefixes that the body below depends on.
		env = soapParts.getEnvelope();

		headerCreation();
		addActionFlexiDate();
		soapBody = env.getBody();
		SOAPElement bodyElement1 = soapBody.addChildElement("pnrRetrieveRequest", "ns1");
		SOAPElement childBodyElement2 = bodyElement1.addChildElement("retrievalFields", "ns1");
		SOAPElement childBodyElement22 = childBodyElement2.addChildElement("sourceIdentifier", "ns1");
		childBodyElement22.addTextNode(sourceIdentifier);		
		// ignoreTransactionAtStart sits inside an ignoreTransactionOptions wrapper; its text is
		// taken as passed, and retrievePNR passes "true".
		SOAPElement childBodyElement23 = childBodyElement2.addChildElement("ignoreTransactionOptions", "ns1");
		SOAPElement childBodyElement231=childBodyElement23.addChildElement("ignoreTransactionAtStart", "ns1");
		childBodyElement231.addTextNode(ignoreTransactionAtStart);
		SOAPElement childBodyElement24 = childBodyElement2.addChildElement("hostAirline", "ns1");
		childBodyElement24.addTextNode(hostAirline);
		SOAPElement childBodyElement3 = childBodyElement2.addChildElement("hostRecordLocator", "ns1");
		childBodyElement3.addTextNode(hostRecordLocator);

		soapMessageObj.saveChanges();
		System.out.println();
		System.out.println("SOAP message generated");
		soapMessageObj.writeTo(System.out);
		return soapMessageObj;
	}

	/**
	 * Both prefixes are declared on the envelope before any prefixed element is added: ns for the
	 * security header and ns1 for the request body that createSoapMessage builds afterwards. The
	 * header fields carry fixed values, and the static message is returned.
	 */
	public static SOAPMessage headerCreation() throws SOAPException {
		String namespaceURI = "http://www.emirates.com/pss/integration/xmlschemas/security/2013/03";
		env.addNamespaceDeclaration("ns", namespaceURI);
		String namespaceURI1 = "http://www.emirates.com/pss/integration/xmlschemas/pnrretrieve-rq/v2.0/2016/02";
		env.addNamespaceDeclaration("ns1", namespaceURI1);
		SOAPHeader headerObject = env.getHeader();
		SOAPElement securityHeader = headerObject.addChildElement("securityHeader", "ns");
		SOAPElement header2 = securityHeader.addChildElement("serviceSecurityHeader", "ns");
		SOAPElement childElement1 = header2.addChildElement("userId", "ns");
		childElement1.addTextNode("YOUR_USER_ID");		
		SOAPElement childElement2 = header2.addChildElement("applicationCode", "ns");
		childElement2.addTextNode("YOUR_APPLICATION_CODE");
		SOAPElement childElement3 = header2.addChildElement("dutyCode", "ns");
		childElement3.addTextNode("Supervisor");
		SOAPElement childElement4 = header2.addChildElement("cityCode", "ns");
		childElement4.addTextNode("BOM");
		SOAPElement childElement5 = header2.addChildElement("sessionId", "ns");
		childElement5.addTextNode("123422");
		SOAPElement childElement6 = header2.addChildElement("clientTransactionId", "ns");
		childElement6.addTextNode("Sha");
		
		// Four additionalSecurityAttribute siblings follow, each a key element then a value
		// element, written in this order under securityHeader after serviceSecurityHeader.
		SOAPElement additionalSecurityAttribute1 = securityHeader.addChildElement("additionalSecurityAttribute", "ns");
		SOAPElement addChild1=additionalSecurityAttribute1.addChildElement("key", "ns");
		addChild1.addTextNode("TRANSPORT_METHOD");
		SOAPElement addChild2=additionalSecurityAttribute1.addChildElement("value", "ns");
		addChild2.addTextNode("TCP");
		
		SOAPElement additionalSecurityAttribute2 = securityHeader.addChildElement("additionalSecurityAttribute", "ns");
		SOAPElement addChild3=additionalSecurityAttribute2.addChildElement("key", "ns");
		addChild3.addTextNode("AGENT_ID");
		SOAPElement addChild4=additionalSecurityAttribute2.addChildElement("value", "ns");
		addChild4.addTextNode("SU");
 
		SOAPElement additionalSecurityAttribute3 = securityHeader.addChildElement("additionalSecurityAttribute", "ns");
		SOAPElement addChild5=additionalSecurityAttribute3.addChildElement("key", "ns");
		addChild5.addTextNode("STATEFUL_FLAG");
		SOAPElement addChild6=additionalSecurityAttribute3.addChildElement("value", "ns");
		addChild6.addTextNode("Y");

		SOAPElement additionalSecurityAttribute4 = securityHeader.addChildElement("additionalSecurityAttribute", "ns");
		SOAPElement addChild7=additionalSecurityAttribute4.addChildElement("key", "ns");
		addChild7.addTextNode("RELEASE_CONN");
		SOAPElement addChild8=additionalSecurityAttribute4.addChildElement("value", "ns");
		addChild8.addTextNode("Y");

		return soapMessageObj;
	}

	/**
	 * Fixes the source identifier to "IBEK" and the ignore flag to "true"; returns the whole
	 * reply, which is also kept in the static response field.
	 */
	public SOAPMessage retrievePNR(String airlineCode,String pnrNumber)
			throws UnsupportedOperationException, SOAPException, IOException, Exception {
		soapMessageObj=createSoapMessage("IBEK","true",airlineCode,pnrNumber);
		response = triggerSoapMessage(soapMessageObj);
		return response;

	}

	/**
	 * Adds the SOAPAction MIME header from the properties file to the static message, so it must
	 * run after createSoapMessage has created that message.
	 */
	public SOAPMessage addActionFlexiDate() {
		MimeHeaders actionHeader = soapMessageObj.getMimeHeaders();
		actionHeader.addHeader("SOAPAction",
				testDataFileObject.getProperty("SOAP_Action_RetrievePNR"));
		return soapMessageObj;
	}

}
