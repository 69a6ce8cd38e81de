/*
 * Serves SOAP 1.1 requests over HTTP on the loopback address at port 8089, under any path, once
 * start has run. answer parses each request with the Content-Type it came with, takes the first
 * element of its body and picks a handler by that element's local name; each handler reads the
 * first element of a given local name, in any namespace, from the request and writes its reply
 * into a new body. Bookings are created, found, listed and checked in through Reservation's shared
 * static store. An unknown operation or record locator yields a Client fault and status 500, and
 * any exception also yields status 500.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the airline's reservation services (SOAP 1.1): create, retrieve and list PNRs,
 * check-in and the host message, at http://localhost:8089 under any path. A request is answered
 * by the name of its body element, from what it holds and from the store of bookings.
 */
class ReservationServices {

	static final int PORT = 8089;
	private static final String NS0 = "http://www.airline.example/pss/standin";
	private static final String HOST_NS = "http://iland/pss/hostcommunication";
	private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern(" yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

	static void start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		server.createContext("/", ReservationServices::answer);
		server.start();
	}

	private static void answer(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream written = new ByteArrayOutputStream();
		int status = 200;
		try {
			MimeHeaders headers = new MimeHeaders();
			headers.addHeader("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
			SOAPMessage request = MessageFactory.newInstance().createMessage(headers, exchange.getRequestBody());
			SOAPElement operation = (SOAPElement) request.getSOAPBody().getElementsByTagNameNS("*", "*").item(0);
			SOAPMessage response = MessageFactory.newInstance().createMessage();
			SOAPBody body = response.getSOAPBody();
			switch (operation.getLocalName()) {
			case "pnrCreateRequestElement":
				createPNR(operation, body);
				break;
			case "pnrRetrieveRequest":
				retrievePNR(operation, body);
				break;
			case "listPassengersRequest":
				listPassengers(operation, body);
				break;
			case "checkInRequest":
				checkIn(operation, body);
				break;
			case "LoginSendToHostAndClose":
				sendToHost(operation, body);
				break;
			default:
				body.addFault(new QName(SOAPConstants.URI_NS_SOAP_ENVELOPE, "Client"),
						"Unknown request " + operation.getLocalName());
			}
			response.saveChanges();
			response.writeTo(written);
			status = body.hasFault() ? 500 : 200;
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
		}
		exchange.getResponseHeaders().add("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, written.size() == 0 ? -1 : written.size());
		try (OutputStream out = exchange.getResponseBody()) {
			written.writeTo(out);
		}
	}

	private static void createPNR(SOAPElement request, SOAPBody body) throws SOAPException {
		Reservation reservation = new Reservation(text(request, "carrierCode"), text(request, "flightNumber"),
				text(request, "flightDate"), text(request, "origin"), text(request, "destination"),
				text(request, "classOfTravel"));
		reservation.names.add(text(request, "fullName"));
		reservation.seats = Integer.parseInt(text(request, "numberInParty"));
		reservation.frequentFlyerNumber = text(request, "frequentFlyerNumber");
		String locator = Reservation.file(reservation);
		body.addChildElement("pnrCreateResponse", "ns0", NS0).addChildElement("pnrNumber", "ns0").addTextNode(locator);
	}

	private static void retrievePNR(SOAPElement request, SOAPBody body) throws SOAPException {
		Reservation reservation = filed(text(request, "hostRecordLocator"), body);
		if (reservation == null)
			return;
		SOAPElement answer = body.addChildElement("pnrRetrieveResponse", "ns0", NS0);
		answer.addChildElement("recordLocator", "ns0").addTextNode(reservation.locator);
		for (String name : reservation.names)
			answer.addChildElement("fullName", "ns0").addTextNode(name);
		SOAPElement flight = answer.addChildElement("flightInformation", "ns0");
		flight.addChildElement("carrierCode", "ns0").addTextNode(reservation.carrierCode);
		flight.addChildElement("flightNumber", "ns0").addTextNode(reservation.flightNumber);
		flight.addChildElement("flightDate", "ns0").addTextNode(reservation.flightDate);
		flight.addChildElement("origin", "ns0").addTextNode(reservation.origin);
		flight.addChildElement("destination", "ns0").addTextNode(reservation.destination);
		flight.addChildElement("classOfTravel", "ns0").addTextNode(reservation.classOfTravel);
	}

	private static void listPassengers(SOAPElement request, SOAPBody body) throws SOAPException {
		SOAPElement answer = body.addChildElement("listPassengersResponse", "ns0", NS0);
		for (String locator : Reservation.onFlight(text(request, "carrierCode"), text(request, "flightNumber"),
				text(request, "departureDate"), text(request, "origin"), text(request, "destination"),
				text(request, "classOfTravel")))
			answer.addChildElement("recordLocator", "ns0").addTextNode(locator);
	}

	private static void checkIn(SOAPElement request, SOAPBody body) throws SOAPException {
		Reservation reservation = filed(text(request, "recordLocator"), body);
		if (reservation == null)
			return;
		reservation.checkIn();
		SOAPElement passenger = body.addChildElement("checkInResponse", "ns0", NS0)
				.addChildElement("passengerDetails", "ns0");
		passenger.setAttribute("referenceNumber", reservation.referenceNumber);
		passenger.addChildElement("classOfTravel", "ns0").addTextNode(reservation.classOfTravel);
		passenger.addChildElement("seatNumber", "ns0").addTextNode(reservation.seatNumber);
	}

	/**
	 * Answers a CAT333 refund message for the ticket number in its TKT element. The RSMSG part
	 * ends with a 25-character time stamp, as the host's does.
	 */
	private static void sendToHost(SOAPElement request, SOAPBody body) throws SOAPException {
		Matcher ticket = Pattern.compile("<TKT>(.*?)</TKT>").matcher(text(request, "message"));
		String answer = ticket.find() ? "REFUND ACCEPTED TKT " + ticket.group(1) : "NO TICKET NUMBER";
		body.addChildElement(new QName(HOST_NS, "LoginSendToHostAndCloseResponse"))
				.addChildElement(new QName(HOST_NS, "LoginSendToHostAndCloseResult"))
				.addTextNode("<ITM>1</ITM><ETF>CAT333</ETF><RSMSG>" + answer
						+ STAMP.format(ZonedDateTime.now(ZoneOffset.UTC)) + "</RSMSG>");
	}

	private static Reservation filed(String locator, SOAPBody body) throws SOAPException {
		Reservation reservation = Reservation.find(locator);
		if (reservation == null)
			body.addFault(new QName(SOAPConstants.URI_NS_SOAP_ENVELOPE, "Client"), "No booking " + locator);
		return reservation;
	}

	private static String text(SOAPElement element, String localName) {
		NodeList found = element.getElementsByTagNameNS("*", localName);
		return found.getLength() == 0 ? null : found.item(0).getTextContent().trim();
	}
}
