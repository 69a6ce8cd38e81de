/*
 * Exercises the SOAP jobs against the local HTTP services that Host.start brings up: creating
 * bookings, retrieving them, listing a flight's locators, checking in and asking for a refund.
 * Each test books its own flight number so that flight lists and seat assignments see only that
 * test's bookings. The refund test also serves a handmade reply from a second HTTP server to check
 * how the answer text is cut out of it.
 */
package com.ek.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Arrays;

import javax.xml.soap.SOAPMessage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.ek.consumable.CreatePNR;
import com.sun.net.httpserver.HttpServer;

import standin.Host;

class SoapJobsTest {

	@BeforeAll
	static void startHost() throws Exception {
		Host.start();
	}

	@Test
	void createPNRGivesANewRecordLocatorForEachCall() throws Throwable {
		// The booking made by main is not kept; the three locators below come from three separate
		// bookings and must all differ, and the first must be six capital letters.
		CreatePNR.main(new String[0]);
		String first = new CreatePaxNameRef().getPNR();
		CreatePaxNameRef.main(new String[0]);
		String second = new CreatePaxNameRef().getPNR();
		String third = CreatePNR.createPNR_with_1ADT("SMITH/ANNAMRS", "EK", "0002", "01MAY2016", "DXB", "JFK", "J", null);
		assertTrue(first.matches("[A-Z]{6}"));
		assertEquals(3, Arrays.asList(first, second, third).stream().distinct().count());
	}

	@Test
	void retrievePNRAnswersWhatABookingHoldsOrAFault() throws Throwable {
		String locator = CreatePNR.createPNR_with_1ADT("JONES/MARYMRS", "EK", "0003", "02MAY2016", "DXB", "CDG", "F",
				"EK111");
		// text() fails on a SOAP fault, so this also checks that the lookup succeeded before
		// looking for the locator, name, flight and destination.
		String answer = text(new RetrievePNR().retrievePNR("EK", locator));
		assertTrue(answer.contains(locator) && answer.contains("JONES/MARYMRS") && answer.contains("0003")
				&& answer.contains("CDG"), answer);
		// An unknown locator comes back as a SOAP fault rather than as an exception.
		assertTrue(new RetrievePNR().retrievePNR("EK", "ZZZZZZ").getSOAPBody().hasFault());
		RetrievePNR.main(new String[0]);
	}

	@Test
	void listPassengerGivesTheLocatorsOfThatFlightInThatClass() throws Throwable {
		String business = CreatePNR.createPNR_with_1ADT("LEE/ALANMR", "EK", "0404", "03MAY2016", "DXB", "SYD", "J", null);
		String economy = CreatePNR.createPNR_with_1ADT("LEE/BETTYMRS", "EK", "0404", "03MAY2016", "DXB", "SYD", "Y", null);
		ListPassenger listPassenger = new ListPassenger();
		// Same flight and date in J and Y: each class lists only its own locator, and another date
		// gives an empty list.
		assertEquals(Arrays.asList(business), listPassenger.getPNR("EK", "0404", "03MAY2016", "DXB", "SYD", "J"));
		assertEquals(Arrays.asList(economy), listPassenger.getPNR("EK", "0404", "03MAY2016", "DXB", "SYD", "Y"));
		assertEquals(Arrays.asList(), listPassenger.getPNR("EK", "0404", "04MAY2016", "DXB", "SYD", "Y"));
	}

	@Test
	void checkInGivesTheNextFreeSeatOnceForEachPassenger() throws Throwable {
		String first = CreatePNR.createPNR_with_1ADT("KING/PAULMR", "EK", "0505", "05MAY2016", "DXB", "BOM", "Y", null);
		String second = CreatePNR.createPNR_with_1ADT("KING/ROSEMRS", "EK", "0505", "05MAY2016", "DXB", "BOM", "Y", null);
		// The cabin, seat and reference come from CheckinPassenger's static getters, which hold
		// the last check-in's answer, so each must be read before the next checkIn.
		checkIn(first);
		String reference = CheckinPassenger.getReferenceNumber();
		assertEquals("Y", CheckinPassenger.getCabin());
		assertEquals("1A", CheckinPassenger.getSeatNumber());
		// Seats go out in order, 1A then 1B, each with its own reference.
		checkIn(second);
		assertEquals("1B", CheckinPassenger.getSeatNumber());
		assertNotEquals(reference, CheckinPassenger.getReferenceNumber());
		// Checking in the first passenger again gives back the same seat and reference instead of
		// a new seat.
		checkIn(first);
		assertEquals("1A", CheckinPassenger.getSeatNumber());
		assertEquals(reference, CheckinPassenger.getReferenceNumber());
		// An unknown locator answers with a SOAP fault.
		assertTrue(checkIn("ZZZZZZ").getSOAPBody().hasFault());
	}

	@Test
	void refundResponseIsTheHostAnswerForTheTicket() throws Exception {
		// This call uses the configured service URL and expects the RSMSG text with the ticket
		// number.
		assertEquals("<RSMSG>REFUND ACCEPTED TKT 1761234567890",
				new LoginSendToHostAndClose().getCAT333RefundResponse("EK", "USER", "PASSWORD", "1761234567890"));
		// A host whose ITM block is dropped from the reply before the RSMSG part is cut out
		HttpServer host = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		host.createContext("/", exchange -> {
			// The request body is read through before the reply is sent.
			exchange.getRequestBody().readAllBytes();
			// The result element holds escaped XML; for this reply the expected answer below is
			// the RSMSG tag and REFUND ACCEPTED, without the rest of that element.
			byte[] reply = ("<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body><LoginSendToHostAndCloseResult>"
					+ "&lt;ITM/&gt;&lt;ETF&gt;CAT333&lt;/ETF&gt;&lt;RSMSG&gt;REFUND ACCEPTED 2026-01-01T00:00:00.000Z&lt;/RSMSG&gt;"
					+ "</LoginSendToHostAndCloseResult></S:Body></S:Envelope>").getBytes("UTF-8");
			exchange.getResponseHeaders().add("Content-Type", "text/xml");
			// The exact byte length of the reply is sent as its content length.
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		host.start();
		LoginSendToHostAndClose login = new LoginSendToHostAndClose();
		// The server was given a free port (port 0), so the URL is built from the port it reports,
		// and only this instance's testDataFileObject points at it.
		login.testDataFileObject.setProperty("LoginSendToHostAndClose_URL", "http://localhost:" + host.getAddress().getPort());
		try {
			assertEquals("<RSMSG>REFUND ACCEPTED", login.getCAT333RefundResponse("EK", "USER", "PASSWORD", "1761234567890"));
		} finally {
			// Stopping in finally frees the server even when the assertion fails.
			host.stop(0);
		}
	}

	private static SOAPMessage checkIn(String locator) throws Exception {
		// Every check-in is for the flight that both bookings in the check-in test are on.
		SOAPMessage request = new CheckinPassenger().createSoapMessage("EK", "0505", "05MAY2016", "DXB", "BOM", locator, "1");
		return CheckinPassenger.triggerSoapMessage(request, new URL("http://localhost:8089/checkin"));
	}

	private static String text(SOAPMessage message) throws Exception {
		ByteArrayOutputStream written = new ByteArrayOutputStream();
		message.writeTo(written);
		// Asserting no fault here makes callers that search the text fail at once on a fault
		// answer rather than on a missing value.
		assertFalse(message.getSOAPBody().hasFault());
		return written.toString("UTF-8");
	}
}
