/*
 * Sends a host message through a SOAP service and returns a slice of the reply text cut out by
 * string search. getCAT333RefundResponse takes a template message from the properties file, puts
 * the given e-ticket number into it, has createSoapMessage build the request, sends it through
 * triggerSoapMessage and reads the result text with getResponseData. As in the other service
 * classes, message, envelope and reply are static fields shared by every instance and overwritten
 * on each call.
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
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

import org.w3c.dom.NodeList;

public class LoginSendToHostAndClose {
	ReadFromPropertyFile readFromConfigFile = new ReadFromPropertyFile();
	public Properties testDataFileObject = readFromConfigFile.loadPropertyFile("/resources/configPNR.properties");

	private static MessageFactory objMessage;
	private static SOAPMessage soapMessageObj;
	private static SOAPPart soapParts;
	private static SOAPEnvelope env;
	private static SOAPMessage response;
	private static SOAPBody soapBody;
	private static SOAPMessage soapResponse;
	
	public String getCAT333RefundResponse(String carrierCode,String accessId,String accessPassword,String eticketNumber)
			throws UnsupportedOperationException, SOAPException, IOException, Exception {
		URL url = new URL(testDataFileObject.getProperty("LoginSendToHostAndClose_URL"));
		String messageContent=testDataFileObject.getProperty("messageContent");
		// Swap the ticket number in the template message for the given one
		int ticketNumberStartTag=messageContent.indexOf("<TKT>");
		// The template must contain "<TKT>" before "<CPN/>"; the slice between them is the old
		// ticket element, so "<TKT>111</TKT><CPN/>" with ticket 222 becomes
		// "<TKT>222</TKT><CPN/>". If either marker is absent, indexOf gives -1 and substring
		// throws; replace swaps every occurrence of the slice.
		int ticketNumberEndtag=messageContent.indexOf("<CPN/>");
		String ticketNumber=messageContent.substring(ticketNumberStartTag, ticketNumberEndtag);
		String afterReplacingTicketNumber=messageContent.replace(ticketNumber, "<TKT>"+eticketNumber+"</TKT>");
		soapMessageObj = createSoapMessage(carrierCode,accessId,accessPassword,afterReplacingTicketNumber);
		response = triggerSoapMessage(soapMessageObj, url);
		response.writeTo(System.out);
		String responseData=getResponseData();
		// responseData is null only when the reply has no LoginSendToHostAndCloseResult element,
		// and then null is returned.
		if(responseData!=null)
		{
			// Drop the ITM block and cut out the RSMSG part of the host reply
			int startOfITMtag=responseData.indexOf("<ITM");
			// The ITM span runs from "<ITM" up to, but not including, "<ETF>", so the ETF content
			// survives; the span is taken before any "</ITM>" is removed, and both markers must be
			// present or substring throws.
			int endOfITMtag=responseData.indexOf("<ETF>");
			String itmTag=responseData.substring(startOfITMtag, endOfITMtag);
			responseData=responseData.replace("</ITM>", "");
			String modifiedInput=responseData.replace(itmTag, "");
			int rmsgTagStart=modifiedInput.indexOf("<RSMSG");
			int rmsgEndTag=modifiedInput.indexOf("</RSMSG>");
			System.out.println();
			// The slice starts at the "<RSMSG" opening tag and stops 25 characters before
			// "</RSMSG>"; with "<RSMSG" at index 10 and "</RSMSG>" at 100 it covers indexes 10 to
			// 74.
			return modifiedInput.substring(rmsgTagStart, rmsgEndTag-25);
		}
		return null;

	}

	public static SOAPConnection intialSetup() throws UnsupportedOperationException, SOAPException {
		SOAPConnectionFactory soapConnectionFactory = SOAPConnectionFactory.newInstance();
		SOAPConnection soapConnection = soapConnectionFactory.createConnection();
		return soapConnection;
	}

	public static SOAPMessage triggerSoapMessage(SOAPMessage message, URL url)
			throws Exception {

		SOAPConnection con = intialSetup();
		try {
			soapResponse = con.call(message, url);
		} finally {
			con.close();
		}
		System.out.println("Soap response is ");
		soapResponse.writeTo(System.out);
		return soapResponse;
	}

	public SOAPMessage createSoapMessage(String carrierCode,String accessId,String accessPassword,String messageContent)
			throws UnsupportedOperationException, SOAPException, IOException {
		objMessage = MessageFactory.newInstance();
		soapMessageObj = objMessage.createMessage();
		soapParts = soapMessageObj.getSOAPPart();
		env = soapParts.getEnvelope();

		headerCreation();
		addAction();
		
		
		soapBody = env.getBody();
		// The hos prefix resolves only because headerCreation declared it on the envelope just
		// before.
		SOAPElement bodyElement1 = soapBody.addChildElement("LoginSendToHostAndClose", "hos");
		SOAPElement childBodyElement1 = bodyElement1.addChildElement("accessId", "hos");
		childBodyElement1.addTextNode(accessId);
		SOAPElement childBodyElement2 = bodyElement1.addChildElement("accessPassword", "hos");
		childBodyElement2.addTextNode(accessPassword);
		SOAPElement message=bodyElement1.addChildElement("message", "hos");
		// The template is added as a text node, so its markup travels escaped inside the message
		// element rather than as child elements.
		message.addTextNode(messageContent);
		SOAPElement application=bodyElement1.addChildElement("application", "hos");
		application.addTextNode("YOUR_APPLICATION_CODE");
		SOAPElement airlineCode=bodyElement1.addChildElement("airlineCode", "hos");
		airlineCode.addTextNode(carrierCode);
		SOAPElement processUniqueId=bodyElement1.addChildElement("processUniqueId", "hos");
		processUniqueId.addTextNode("NewGen");
		soapMessageObj.saveChanges();
		System.out.println();
		System.out.println("SOAP message generated");
		soapMessageObj.writeTo(System.out);
		
		return soapMessageObj;
	}

	/**
	 * Only declares the hos namespace on the envelope; unlike the other service classes it adds no
	 * header elements.
	 */
	public static SOAPMessage headerCreation() throws SOAPException {
		String namespaceURI = "http://iland/pss/hostcommunication";
		env.addNamespaceDeclaration("hos", namespaceURI);
		
		return soapMessageObj;
	}

	public SOAPMessage addAction() {
		MimeHeaders actionHeader = soapMessageObj.getMimeHeaders();
		actionHeader.addHeader("SOAPAction",
				testDataFileObject.getProperty("LoginSendToHostAndClose_Action"));
		return soapMessageObj;
	}
	
	/**
	 * Matches the unprefixed tag name literally and takes only the first match; getTextContent
	 * returns the unescaped text, which is why the caller can search it for tags. Must run after
	 * triggerSoapMessage has set soapResponse.
	 */
	public static String getResponseData() throws SOAPException {
		SOAPBody responseBody = soapResponse.getSOAPBody();
		NodeList resultNodes=responseBody.getElementsByTagName("LoginSendToHostAndCloseResult");
		if(resultNodes.getLength()!=0)
		{
			return resultNodes.item(0).getTextContent();
		}
		else
		{
			return null;
		}
		
	}
}
