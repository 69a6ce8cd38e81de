package com.ek.service;

import com.ek.framework.common.service.GenericServiceRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;

/**
 * Builds and sends the create-PNR request. soapResponseObject is static, so getPNR reads the
 * result of the last createPNR from any instance.
 */
public class CreatePaxNameRef extends GenericServiceRequest{

	public static SOAPMessage soapResponseObject;
	
	/**
	 * Builds and sends the create PNR request
	 * @param fullName
	 * @param airlineCode
	 * @param flightNumber
	 * @param flightDate
	 * @param origin
	 * @param destination
	 * @param classOfTravel
	 * @param skywardsNumber
	 * @return
	 * @throws UnsupportedOperationException
	 * @throws SOAPException
	 * @throws IOException
	 * @throws Exception
	 */
	public SOAPMessage createPNR(String fullName, String airlineCode, String flightNumber, String flightDate, String origin, String destination, String classOfTravel, String skywardsNumber) throws UnsupportedOperationException, SOAPException, IOException, Exception{

		Properties readConfigFileObject=new Properties();
		// Loaded from the classpath root on every call. If the resource is missing, the stream is
		// null and load throws NullPointerException.
		try (InputStream inputStream = getClass().getResourceAsStream("/configPNR.properties")) {
			readConfigFileObject.load(inputStream);
		}
		// This must be assigned before createSoapMessage, because setDeafaultSOAPattributes and
		// triggerSoapMessage look up keys in it.
		testDataFileObject = readConfigFileObject;
		soapMessageObj = createSoapMessage(fullName, airlineCode, flightNumber, flightDate,  origin,  destination,
				classOfTravel,skywardsNumber);
		soapResponseObject = triggerSoapMessage(soapMessageObj,"SOAP_Endpoint_CreatePNR");
		return soapResponseObject;

	} 

	
	/**
	 * Builds the create PNR request; frequent flyer details only when a number is given
	 * @param fullName
	 * @param airlineCode
	 * @param flightNumber
	 * @param flightDate
	 * @param origin
	 * @param destination
	 * @param classOfTravel
	 * @param skywardsNumber
	 * @return
	 * @throws Exception
	 */
	private SOAPMessage createSoapMessage(String fullName, String airlineCode, String flightNumber, String flightDate,
			String origin,String destination, String classOfTravel, String skywardsNumber)throws Exception{

		// The first URI declares "ns" for the security header and the second declares "ns1" for
		// the body. The second must be non-blank, since every body element below uses ns1. This
		// call runs the overridden headerCreation.
		setDeafaultSOAPattributes("SOAP_Action_CreatePNR",
				"http://www.airline.example/pss/integration/xmlschemas/security/2013/03",
				"http://www.airline.example/pss/integration/xmlschemas/pnrcreate-rq/v1.2/2015/11");

		// Create a SOAP Body
		soapBody=env.getBody();
		String prefix = "ns1";
		SOAPElement bodyElement = addChildElement(soapBody, "pnrCreateRequestElement", prefix);
		//Getting Child of child for pnrCreateRequestElement
		SOAPElement child1 = addChildElement(bodyElement, "pnrCreateHeader", prefix);
		addChildElement(child1, "sourceIdentifier", prefix, "IBEK");
		SOAPElement child12 = addChildElement(child1, "ignoreTransactionOptions", prefix);
		addChildElement(child12, "ignoreTransactionAtStart", prefix,"true");
		//Getting Child of child for pnrCreationElements
		SOAPElement child2 = addChildElement(bodyElement, "pnrCreationElements", prefix);
		//Pnr record locator action
		SOAPElement child22 = addChildElement(child2, "recordLocatorAction", prefix);
		// requestNumber values run from 1 to 4 in the order the actions are appended under
		// pnrCreationElements.
		addAttribute(child22, "actionCode", "ADDRLR");
		addAttribute(child22, "requestNumber", "1");
		addChildElement(child22, "recordLocator", prefix, "DXBEK");
		//Passenger name element
		SOAPElement child21 = addChildElement(child2, "passengerNameAction", prefix);
		addAttribute(child21, "actionCode", "ADDNAM");
		addAttribute(child21, "requestNumber", "2");
		SOAPElement child211 = addChildElement(child21, "pnrName", prefix);
		SOAPElement  child2111= addChildElement(child211, "name", prefix);
		addChildElement(child2111, "fullName", prefix, fullName);
		//Adding segment
		SOAPElement child23 = addChildElement(child2, "segmentAction", prefix);
		addAttribute(child23, "actionCode", "ADDSEG");
		addAttribute(child23, "requestNumber", "3");
		SOAPElement child231 = addChildElement(child23, "segment", prefix);
		SOAPElement child2311 = addChildElement(child231, "flightInformation", prefix);
		addChildElement(child2311, "carrierCode", prefix,airlineCode);
		addChildElement(child2311, "flightNumber", prefix, flightNumber);
		addChildElement(child2311, "flightDate", prefix, flightDate);
		addChildElement(child2311, "origin", prefix, origin);
		addChildElement(child2311, "destination", prefix, destination);
		addChildElement(child2311, "classOfTravel", prefix, classOfTravel);
		addChildElement(child231, "numberInParty", prefix, "1");
		addChildElement(child231, "bookingActionCode", prefix, "NN");
		//Adding Frequent flyer details
		if(skywardsNumber!=null)
		{
			// Only null skips this block. An empty string still adds the frequent flyer action
			// with an empty number.
			SOAPElement frequentFlyerAction = addChildElement(child2, "frequentFlyerAction", prefix);
			addAttribute(frequentFlyerAction, "actionCode", "ADDMMR");
			addAttribute(frequentFlyerAction, "requestNumber", "4");
			SOAPElement frequentFlyerDetails = addChildElement(frequentFlyerAction, "frequentFlyerDetails", prefix);
			SOAPElement passengerName = addChildElement(frequentFlyerDetails, "passengerName", prefix);
			// fullName is repeated here as well as in passengerNameAction.
			addChildElement(passengerName, "fullName", prefix, fullName);
			addChildElement(frequentFlyerDetails, "headCount", prefix, "1");
			addChildElement(frequentFlyerDetails, "ffpCarrierCode", prefix, airlineCode);
			addChildElement(frequentFlyerDetails, "frequentFlyerNumber", prefix, skywardsNumber);		
		}			

		//Save the changes in messge
		soapMessageObj.saveChanges();
		// Print the request message
		System.out.println("SOAP message generated");
		soapMessageObj.writeTo(System.out);
		return soapMessageObj;
	}

	/**
	 * Adds the security header with the service credentials
	 * @param nameSpaceURI
	 * @param nameSpaceURI1
	 * @throws Exception 
	 */
	@Override
	protected void headerCreation(String nameSpaceURI, String nameSpaceURI1) throws Exception {
		// The super call declares ns and ns1 first. The header elements below use ns, so they must
		// come after it.
		super.headerCreation(nameSpaceURI, nameSpaceURI1);
		// header elements- starts//
		SOAPHeader headerObject=env.getHeader();
		SOAPElement securityHeader = addChildElement(headerObject, "securityHeader", "ns");
		SOAPElement serviceSecurityHeader=securityHeader.addChildElement("serviceSecurityHeader","ns");
		addChildElement(serviceSecurityHeader,"userId","ns","<USER_ID>");
		addChildElement(serviceSecurityHeader,"password","ns","<PASSWORD>");
		addChildElement(serviceSecurityHeader,"applicationCode","ns","<APPLICATION_CODE>");
		addChildElement(serviceSecurityHeader,"airlineCode","ns","EK");
		addChildElement(serviceSecurityHeader,"clientTransactionId","ns","PNRCREA");
		//header elements- ends//
	}

	/**
	 * Reads the PNR number from the last response
	 * @return
	 * @throws Exception
	 */
	public String getPNR() throws Exception{
		try{
			// Both cases fail here and are rethrown as one exception without the cause: no
			// response yet, or no "ns0:pnrNumber" element in the response.
			return soapResponseObject.getSOAPBody().getElementsByTagName("ns0:pnrNumber").item(0).getTextContent();
		}catch (Exception e) {
			throw new Exception("Could not read PNR number from the Create PNR response");
		}
	}
	
	
	/**
	 * @param args
	 * @throws UnsupportedOperationException
	 * @throws SOAPException
	 * @throws IOException
	 * @throws Exception
	 */
	public static void main(String[] args) throws UnsupportedOperationException, SOAPException, IOException, Exception {
		// Sends one request with fixed sample values and prints the response.
		soapResponseObject = new CreatePaxNameRef().createPNR("DOE/JOHNMR", "EK","0001", "20APR2016", "DXB", "LHR","Y","EK123456789");
		soapResponseObject.writeTo(System.out);
	}
		
}
