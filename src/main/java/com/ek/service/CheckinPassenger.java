/*
 * Builds a check-in SOAP request, sends it and reads passenger fields from the reply, all through
 * static fields that every instance shares. createSoapMessage creates the message and envelope,
 * calls headerCreation to add the security header and addActionFlexiDate to set the SOAPAction
 * MIME header from the property file, then fills the body. triggerSoapMessage opens a connection,
 * makes the call and stores the reply in soapResponse, which getReferenceNumber, getCabin and
 * getSeatNumber read. So createSoapMessage must run before the message is sent, and
 * triggerSoapMessage must run before any getter.
 */
package com.ek.service;

import com.ek.framework.common.ReadFromPropertyFile;

import java.io.IOException;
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
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

import org.w3c.dom.NodeList;

public class CheckinPassenger {

	ReadFromPropertyFile readFromConfigFile=new ReadFromPropertyFile();
	/**
	 * Loaded when each instance is constructed; addActionFlexiDate reads its
	 * "checkInServiceAction" key.
	 */
	public Properties testDataFileObject = readFromConfigFile.loadPropertyFile("/resources/configPNR.properties");
	/**
	 * These are static, so building a second message, in any instance, replaces the first one
	 * while it is still in progress.
	 */
	private static MessageFactory objMessage;
	private static SOAPMessage soapMessageObj;    
	private static SOAPPart soapParts;
	private static SOAPEnvelope env;
	private static SOAPMessage response;
	private static SOAPBody soapBody;
	/**
	 * Set only by triggerSoapMessage; until the first call it is null and each getter throws a
	 * NullPointerException.
	 */
	private static SOAPMessage soapResponse;

	/**
	 * Creates a new SOAP connection
	 * @return
	 * @throws SOAPException
	 * @throws UnsupportedOperationException
	 */


	public static SOAPConnection intialSetup() throws UnsupportedOperationException, SOAPException
	{

		//Object creation for soap connection
		SOAPConnectionFactory soapConnectionFactory=SOAPConnectionFactory.newInstance();
		SOAPConnection soapConnection=soapConnectionFactory.createConnection();

		return soapConnection;
	}


	/**
	 * Sends the message and keeps the response
	 * @param message
	 * @param url
	 * @return
	 * @throws Exception
	 */
	public static SOAPMessage triggerSoapMessage(SOAPMessage message, URL url) throws Exception
	{

		//SOAP response storing
		SOAPConnection con=intialSetup();
		// The finally block closes the connection even when the call throws, and then the printing
		// below is skipped.
		try {
			soapResponse= con.call(message,url);
		} finally {
			con.close();
		}
		System.out.println("Soap response is ");
		soapResponse.writeTo(System.out);

		return soapResponse;
	}

	/**
	 * Builds the check-in request
	 * @param carrierCode
	 * @param flightNumber
	 * @param departureDate
	 * @param origin
	 * @param destination
	 * @param recordLocator
	 * @param paxCount
	 * @return
	 * @throws UnsupportedOperationException
	 * @throws SOAPException
	 * @throws IOException
	 */
	public SOAPMessage createSoapMessage(String carrierCode, String flightNumber, String departureDate, String origin,
			String destination,String recordLocator, String paxCount)throws UnsupportedOperationException,SOAPException,IOException{
		// Each call starts a fresh message. env must be set before headerCreation runs, because
		// that method works on the shared env.
		objMessage=MessageFactory.newInstance();
		soapMessageObj=objMessage.createMessage();
		soapParts=soapMessageObj.getSOAPPart();
		// SOAP Envelope    
		env=soapParts.getEnvelope();
		//--Creating the header with credentials
		headerCreation (); 
		//Adding Action & FlexiDate
		addActionFlexiDate ();	
		// Create a SOAP Body
		soapBody=env.getBody();
		// The body element takes the check-in namespace from this QName.
		QName body=new QName("http://www.airline.example/pss/integration/xmlschemas/checkin-rq/v1.1/2014/10","checkInRequest");
		SOAPElement bodyElement1 = soapBody.addBodyElement(body);

		SOAPElement bodyElement2 = bodyElement1.addChildElement("checkInDetails");
		SOAPElement childBodyElement2 = bodyElement2.addChildElement("flightInfo");
		SOAPElement childBodyElement22 = childBodyElement2.addChildElement("carrierCode");
		childBodyElement22.addTextNode(carrierCode);
		SOAPElement childBodyElement23 = childBodyElement2.addChildElement("flightNumber");
		childBodyElement23.addTextNode(flightNumber);
		SOAPElement childBodyElement24 = childBodyElement2.addChildElement("departureDate");
		childBodyElement24.addTextNode(departureDate);
		SOAPElement childBodyElement3 = childBodyElement2.addChildElement("origin");
		childBodyElement3.addTextNode(origin);
		SOAPElement childElement332 = childBodyElement2.addChildElement("destination");
		childElement332.addTextNode(destination);
		SOAPElement recordLocatorElement = bodyElement2.addChildElement("recordLocator");
		recordLocatorElement.addTextNode(recordLocator);
		SOAPElement passengerDetails = bodyElement2.addChildElement("passengerDetails");
		SOAPElement paxSequenceNumber = passengerDetails.addChildElement("paxSeqNumber");
		// The passenger sequence number is fixed at "1".
		paxSequenceNumber.addTextNode("1");

		// Applies the MIME header and content changes so that the printed and sent message carry
		// them.
		soapMessageObj.saveChanges();

		// Print the request message
		System.out.println();
		System.out.println("SOAP message generated");
		soapMessageObj.writeTo(System.out);
		return soapMessageObj;
	} 


	/**
	 * Adds the security header with the service credentials
	 * @return
	 * @throws SOAPException
	 */
	public static SOAPMessage headerCreation () throws SOAPException {

		//---Assigning namespace for header content
		String namespaceURI ="http://www.airline.example/pss/integration/xmlschemas/security/2013/03";
		// The "ns" prefix must be declared here first, because addChildElement(name, "ns") looks
		// the prefix up in scope.
		env.addNamespaceDeclaration("ns",namespaceURI);
		// header elements- starts//
		SOAPHeader headerObject=env.getHeader();
		SOAPElement securityHeader= headerObject.addChildElement("securityHeader","ns");
		SOAPElement header2=securityHeader.addChildElement("serviceSecurityHeader","ns");
		SOAPElement childElement1= header2.addChildElement("userId","ns");
		// The credential values are written as literal text under serviceSecurityHeader.
		childElement1.addTextNode("<USER_ID>");
		SOAPElement childElement2=header2.addChildElement("password","ns");
		childElement2.addTextNode("<PASSWORD>");
		SOAPElement childElement3=header2.addChildElement("applicationCode","ns");
		childElement3.addTextNode("<APPLICATION_CODE>");
		SOAPElement childElement4=header2.addChildElement("dutyCode","ns");
		childElement4.addTextNode("RV");
		SOAPElement childElement5=header2.addChildElement("airlineCode","ns");
		childElement5.addTextNode("EK");
		//header elements- ends//

		return soapMessageObj; 
	}

	/**
	 * Adding the action and FlexiDate
	 * @return soapMessage
	 */
	public SOAPMessage addActionFlexiDate() {
		// Uses the shared soapMessageObj, so this method only works after createSoapMessage has
		// created a message.
		MimeHeaders actionHeader=soapMessageObj.getMimeHeaders();
		actionHeader.addHeader("SOAPAction", testDataFileObject.getProperty("checkInServiceAction"));
		return soapMessageObj;
	}

	public static String getReferenceNumber() throws SOAPException
	{
		SOAPBody responseBody = soapResponse.getSOAPBody();
		// getElementsByTagName matches the qualified name as written, so only elements with the
		// "ns0" prefix are found.
		NodeList passengerDetailsNode = responseBody.getElementsByTagName("ns0:passengerDetails");
		// Reads the referenceNumber attribute of the first match. item(0) is null when nothing
		// matches, and getNamedItem is null when the attribute is missing; either one throws a
		// NullPointerException.
		return passengerDetailsNode.item(0).getAttributes().getNamedItem("referenceNumber").getTextContent();
	}

	public static String getCabin() throws SOAPException
	{
		SOAPBody responseBody = soapResponse.getSOAPBody();
		NodeList classOfTravel = responseBody.getElementsByTagName("ns0:classOfTravel");
		// Returns the text of the first classOfTravel element in the stored response.
		return classOfTravel.item(0).getTextContent();
	}

	public static String getSeatNumber() throws SOAPException
	{
		SOAPBody responseBody = soapResponse.getSOAPBody();
		NodeList seatNumber = responseBody.getElementsByTagName("ns0:seatNumber");
		// Returns the text of the first seatNumber element, including the text of any nested
		// elements.
		return seatNumber.item(0).getTextContent();
	}

}
