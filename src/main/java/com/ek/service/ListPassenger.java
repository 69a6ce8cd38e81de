/*
 * Builds a SOAP list-passengers request for one flight leg, posts it to an endpoint named in a
 * properties file and returns the record-locator strings found in the reply. getPNR drives the
 * path: createSoapMessage fills a new message, headerCreation and addActionFlexiDate decorate it,
 * triggerSoapMessage sends it and stores the reply, and getRecordLocator reads that stored reply.
 * The message, envelope and reply sit in static fields shared by every instance, so each step
 * reads what the step before wrote and each new request overwrites the last.
 */
package com.ek.service;

import com.ek.framework.common.ReadFromPropertyFile;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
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
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

import org.w3c.dom.NodeList;

public class ListPassenger {
	ReadFromPropertyFile readFromConfigFile = new ReadFromPropertyFile();
	/**
	 * Loaded when the instance is built; supplies the endpoint URL and the SOAPAction value used
	 * by getPNR and addActionFlexiDate.
	 */
	public Properties testDataFileObject = readFromConfigFile.loadPropertyFile("/resources/configPNR.properties");

	/**
	 * Static working state: createSoapMessage sets the message parts, triggerSoapMessage sets
	 * soapResponse, and the static helpers read these fields back instead of taking parameters.
	 */
	private static MessageFactory objMessage;
	private static SOAPMessage soapMessageObj;
	private static SOAPPart soapParts;
	private static SOAPEnvelope env;
	private static SOAPMessage response;
	private static SOAPBody soapBody;
	private static SOAPMessage soapResponse;
	

	public List<String> getPNR(String carrierCode,String flightNumber,String departureDate,String origin,String destination,String classOfTravel)
			throws UnsupportedOperationException, SOAPException, IOException, Exception {
		// If the endpoint property is absent, building the URL fails before any message is
		// created.
		URL url = new URL(testDataFileObject.getProperty("listPassengerServiceEndpoint"));
		soapMessageObj = createSoapMessage(carrierCode,flightNumber,departureDate,origin,destination,classOfTravel);
		response = triggerSoapMessage(soapMessageObj, url);
		response.writeTo(System.out);
		List<String> listOfRecLocators = getRecordLocator();
		return listOfRecLocators;

	}

	public static SOAPConnection intialSetup() throws UnsupportedOperationException, SOAPException {
		SOAPConnectionFactory soapConnectionFactory = SOAPConnectionFactory.newInstance();
		SOAPConnection soapConnection = soapConnectionFactory.createConnection();
		return soapConnection;
	}

	public static SOAPMessage triggerSoapMessage(SOAPMessage message, URL url)
			throws Exception {

		SOAPConnection con = intialSetup();
		// The finally block closes the connection whether the call succeeds or throws; on a
		// failure the exception propagates and soapResponse keeps its earlier value.
		try {
			soapResponse = con.call(message, url);
		} finally {
			con.close();
		}
		System.out.println();
		System.out.println();
		System.out.println("SOAP RESPONSE OBTAINED ");
		System.out.println();
		soapResponse.writeTo(System.out);
		return soapResponse;
	}

	public SOAPMessage createSoapMessage(String carrierCode,String flightNumber,String departureDate,String origin,String destination,String classOfTravel)
			throws UnsupportedOperationException, SOAPException, IOException {
		objMessage = MessageFactory.newInstance();
		soapMessageObj = objMessage.createMessage();
		soapParts = soapMessageObj.getSOAPPart();
		// env must be assigned before headerCreation runs, because that static method reads the
		// field rather than taking the envelope as a parameter.
		env = soapParts.getEnvelope();

		headerCreation();
		addActionFlexiDate();
		soapBody = env.getBody();
		// The request root is identified by this namespace URI and local name rather than by a
		// declared prefix; the child elements below are added by local name only.
		QName qName = new QName("http://www.emirates.com/pss/integration/xmlschemas/listpassengers-rq/2014/01",
				"listPassengersRequest");
		SOAPElement bodyElement1 = soapBody.addChildElement(qName);
		bodyElement1.setAttribute("sourceIdentifier", "XSYS");
		
		SOAPElement bodyElement2 = bodyElement1.addChildElement("flightInformation");
		SOAPElement childBodyElement22 = bodyElement2.addChildElement("carrierCode");
		childBodyElement22.addTextNode(carrierCode);
		
		SOAPElement childBodyElement23 = bodyElement2.addChildElement("flightNumber");
		childBodyElement23.addTextNode(flightNumber);
		
		SOAPElement childBodyElement24 = bodyElement2.addChildElement("departureDate");
		childBodyElement24.addTextNode(departureDate);
		
		SOAPElement childBodyElement31 = bodyElement2.addChildElement("cityPairs");
		SOAPElement childBodyElement32 = childBodyElement31.addChildElement("cityPair");
		
		SOAPElement childBodyElement3 = childBodyElement32.addChildElement("origin");
		childBodyElement3.addTextNode(origin);
		
		SOAPElement childBodyElement33 = childBodyElement32.addChildElement("destination");
		childBodyElement33.addTextNode(destination);
		
		SOAPElement classOfTravelElement=bodyElement2.addChildElement("classOfTravel");
		classOfTravelElement.addTextNode(classOfTravel);
		
		// requiredInfoType is a sibling of flightInformation under the request root, with a fixed
		// mainOptions value.
		SOAPElement requiredInfo=bodyElement1.addChildElement("requiredInfoType");
		SOAPElement mainOptions=requiredInfo.addChildElement("mainOptions");
		mainOptions.addTextNode("INDV");
		soapMessageObj.saveChanges();
		System.out.println();
		System.out.println("SOAP MESSAGE GENERATED ");
		System.out.println();

		soapMessageObj.writeTo(System.out);
		
		return soapMessageObj;
	}

	/**
	 * Declares the ns prefix on the envelope first, since each prefixed header element below needs
	 * it in scope; returns the static message rather than a new one.
	 */
	public static SOAPMessage headerCreation() throws SOAPException {
		String namespaceURI = "http://www.emirates.com/pss/integration/xmlschemas/security/2013/03";
		env.addNamespaceDeclaration("ns", namespaceURI);
		SOAPHeader headerObject = env.getHeader();
		SOAPElement securityHeader = headerObject.addChildElement("securityHeader", "ns");
		SOAPElement header2 = securityHeader.addChildElement("serviceSecurityHeader", "ns");
		SOAPElement childElement1 = header2.addChildElement("userId", "ns");
		childElement1.addTextNode("YOUR_USER_ID");
		SOAPElement childElement2 = header2.addChildElement("password", "ns");
		childElement2.addTextNode("YOUR_PASSWORD");
		SOAPElement childElement3 = header2.addChildElement("applicationCode", "ns");
		childElement3.addTextNode("YOUR_APPLICATION_CODE");
		SOAPElement childElement5 = header2.addChildElement("airlineCode", "ns");
		childElement5.addTextNode("EK");
		SOAPElement childElement4 = header2.addChildElement("clientTransaction", "ns");
		childElement4.addTextNode("LBALIST0604");
		
		return soapMessageObj;
	}

	/**
	 * Adds the SOAPAction MIME header from the properties file; each request uses a freshly
	 * created message, so only one such header is present.
	 */
	public SOAPMessage addActionFlexiDate() {
		MimeHeaders actionHeader = soapMessageObj.getMimeHeaders();
		actionHeader.addHeader("SOAPAction",
				testDataFileObject.getProperty("listPassengerServiceAction"));
		return soapMessageObj;
	}
	
	/**
	 * getElementsByTagName compares the qualified name literally, so only elements written with
	 * the prefix ns0 are collected, in document order; a reply with two such elements yields two
	 * strings, and one with none yields an empty list. Must run after triggerSoapMessage has set
	 * soapResponse.
	 */
	public static List<String> getRecordLocator() throws SOAPException {
		List<String> listOfRecordLocators=new ArrayList<String>();
		SOAPBody responseBody = soapResponse.getSOAPBody();
		NodeList recordLocatorNodes=responseBody.getElementsByTagName("ns0:recordLocator");
		for(int i=0; i<recordLocatorNodes.getLength();i++)
		{
			listOfRecordLocators.add(recordLocatorNodes.item(i).getTextContent());
		}
		return listOfRecordLocators;
	}
	
}
