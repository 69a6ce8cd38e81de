/*
 * Runs the queue jobs and a booking end to end against the brokers, services and queue listener
 * that Host.start brings up once for the JVM. Messages go out through SendMessageToQueue, and
 * ReadFromQueue.getMessage reads the listener's answer from the reply queue, which gets one reply
 * per message sent, so each send is followed by its read before the next send. The booking test
 * files a party over the queue, takes the record locator from the reply, prices it with the TST
 * message and then expects the SOAP retrieval to show the same record.
 */
package com.ek.consumable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.activemq.broker.BrokerRegistry;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.ek.framework.common.pojo.Adult;
import com.ek.framework.common.pojo.Booking;
import com.ek.framework.common.pojo.Child;
import com.ek.framework.common.pojo.Flight;
import com.ek.framework.common.pojo.Gender;
import com.ek.framework.common.pojo.Infant;
import com.ek.framework.common.pojo.Passenger;
import com.ek.framework.common.pojo.PaymentType;
import com.ek.framework.mq.connection.ReadFromQueue;
import com.ek.framework.mq.connection.SendMessageToQueue;
import com.ek.service.RetrievePNR;

import standin.Host;

class MainframeJobsTest {

	private static final String TERMINAL = "W024DDCN6VQQA301I";

	@BeforeAll
	static void startHost() throws Exception {
		// A second Host.start call does nothing, so every test class can call it and the brokers
		// and services start only once per JVM.
		Host.start();
	}

	@Test
	void sendMessageToQueueMainPrintsTheReplyToWhatItSent() throws Throwable {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is captured as UTF-8 with auto-flush, and restoring System.out in finally keeps a
		// failing main from leaving later output redirected.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			SendMessageToQueue.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		// The reply's first line repeats the terminal address, so this expects at least two
		// entries after it answered OK, with more text following.
		assertTrue(printed.toString("UTF-8").contains(TERMINAL + "\nOK\nOK\n"));
		// Counting the CSQ6 broker's clients before and after one send checks that sendTextMessage
		// closes the connection it opens.
		int connections = BrokerRegistry.getInstance().lookup("CSQ6").getBroker().getClients().length;
		SendMessageToQueue.sendTextMessage(TERMINAL + "+I+ZDCOM+*ZZZZZZ+FIP+#");
		assertEquals(connections, BrokerRegistry.getInstance().lookup("CSQ6").getBroker().getClients().length);
		assertEquals(TERMINAL + "\nOK\nNOT UNDERSTOOD ZDCOM\nNO PNR ZZZZZZ\nNO PNR", ReadFromQueue.getMessage());
	}

	@Test
	void aBookingFiledThroughTheMainframeIsPricedAndRetrieved() throws Throwable {
		Booking booking = new Booking();
		booking.setFlight(new Flight("EK", "0606", "J", "28APR", "DXB", "LHR"));
		// The passengers are given out of order; the booking's messages put adults first.
		booking.setPassengerList(new ArrayList<Passenger>(Arrays.asList(new Infant(Gender.FEMALE),
				new Adult(Gender.MALE), new Child(Gender.MALE), new Adult(Gender.FEMALE))));
		// Seats sold are adults plus children, 2 + 1 = 3; the infant takes none, hence the 3 after
		// DXBLHR below.
		booking.setAdultCount(2);
		booking.setChildCount(1);
		booking.setInfantCount(1);
		booking.setModeOfPayment(PaymentType.DEBIT_CARD);
		SendMessageToQueue.sendTextMessage(booking.getPNRMessage());
		// The listener's show() gives REC LOC, the numbered names, the sell data with its seat
		// count and then the 6P, 9H and SN entries in the order sent; group 1 is the locator and
		// group 2 the first name in the list.
		Matcher filed = Pattern.compile("REC LOC ([A-Z]{6}) 1\\.(\\S+) .*EK0606J28APRDXBLHR3 6PABCDEF 9H123456789 SN\\.N3/CHILD")
				.matcher(ReadFromQueue.getMessage());
		assertTrue(filed.find());
		booking.setPnr(filed.group(1));

		// getTstMessage starts with *locator, so the PNR must be set first; FIP then prices class
		// J at 2500 for each of 3 seats, 7500.
		SendMessageToQueue.sendTextMessage(booking.getTstMessage());
		String priced = ReadFromQueue.getMessage();
		assertTrue(priced.contains("\n!TM AED7500 !OD") && !priced.contains("NOT UNDERSTOOD"), priced);
		// The SOAP retrieval is expected to see the record filed over the queue, with its first
		// name and flight number.
		String retrieved = text(new RetrievePNR().retrievePNR("EK", booking.getPnr()));
		assertTrue(retrieved.contains(filed.group(2)) && retrieved.contains("0606"), retrieved);
	}

	@Test
	void createUnticketedTSTPricesABookingAndFailsForOneTheStoreLacks() throws Throwable {
		// main is only required to finish without throwing.
		CreateUnticketedTST.main(new String[0]);
		// A booking made by CreatePNR should price, so createUnticketedTST gives true for its
		// locator, while a locator that no booking has ends in StringIndexOutOfBoundsException.
		String locator = CreatePNR.createPNR_with_1ADT("BROWN/OLIVERMR", "EK", "0707", "10JUN2016", "DXB", "LHR", "Y", null);
		assertTrue(new CreateUnticketedTST().createUnticketedTST(locator));
		assertThrows(StringIndexOutOfBoundsException.class, () -> new CreateUnticketedTST().createUnticketedTST("ZZZZZZ"));
	}

	/**
	 * Serializes the SOAP message to UTF-8 text so assertions can search the XML.
	 */
	private static String text(javax.xml.soap.SOAPMessage message) throws Exception {
		ByteArrayOutputStream written = new ByteArrayOutputStream();
		message.writeTo(written);
		return written.toString("UTF-8");
	}
}
