/*
 * Pins the exact text that Booking builds for the PNR message and the TST pricing message, and the
 * names and dates of birth that the passenger types make up. A party is given out of order and the
 * test reads the booking's list back after getPNRMessage to see it sorted, then sets a locator
 * before getTstMessage. Generated names and dates vary from run to run, so the expected strings
 * splice in the passengers' own toString and getDob.
 */
package com.ek.framework.common.pojo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.jupiter.api.Test;

class BookingTest {

	/**
	 * Every expected message starts with this sequence: the terminal address, then the I, BSOX,
	 * BSIX and BLI sign entries.
	 */
	private static final String LOGIN = "W024DDCN6VQQA301I+I+BSOX+BSIX1411RV/PR+BLIEK";

	@Test
	void passengersGetANameFromTheirListsAndTheirTitle() {
		// Surname letters and lengths differ by type (A to J for adults, K to R for children, S to
		// Z for infants), and the title is appended to the first name with no space.
		assertTrue(new Adult(Gender.MALE).toString().matches("[A-J]{5,9}/[A-Z]+MR"));
		assertTrue(new Adult(Gender.FEMALE).toString().matches("[A-J]{5,9}/[A-Z]+MRS"));
		assertTrue(new Child(Gender.MALE).toString().matches("[K-R]{5,7}/[A-Z]+MSTR"));
		assertTrue(new Infant(Gender.FEMALE).toString().matches("[S-Z]{5,7}/[A-Z]+MISS"));
		String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
		// A date of birth is day, three-letter month and the year: this year less five for a
		// child, less one for an infant, taken modulo 100.
		assertTrue(new Child(Gender.FEMALE).getDob().matches("\\d\\d[A-Z]{3}" + (Integer.parseInt(year) - 5) % 100));
		assertTrue(new Infant(Gender.MALE).getDob().matches("\\d\\d[A-Z]{3}" + (Integer.parseInt(year) - 1) % 100));
	}

	@Test
	void pnrAndTstMessagesOfAPartyFollowTheSortedOrder() {
		Infant infant = new Infant(Gender.MALE);
		Child child = new Child(Gender.FEMALE);
		Adult first = new Adult(Gender.MALE);
		Adult second = new Adult(Gender.FEMALE);
		Booking booking = party(Arrays.asList(infant, child, second, first), 2, 1, 1);
		booking.setModeOfPayment(PaymentType.CREDIT_CARD);
		String pnrMessage = booking.getPNRMessage();

		// After getPNRMessage the booking's list reads Adult, Adult, Child, Infant, whatever order
		// it was set in.
		List<Passenger> sorted = booking.getPassengerList();
		assertEquals(Arrays.asList(Adult.class, Adult.class, Child.class, Infant.class),
				Arrays.asList(sorted.get(0).getClass(), sorted.get(1).getClass(), sorted.get(2).getClass(),
						sorted.get(3).getClass()));
		assertTrue(sorted.get(0).compareTo(sorted.get(1)) <= 0);
		// Adults and child are name entries; the sell entry takes 3 seats (2 adults + 1 child);
		// the child's SN entry carries its date of birth and the infant's S.N entry its name and
		// date of birth; ER files and # ends the message.
		assertEquals(LOGIN + "+-" + sorted.get(0) + "+-" + sorted.get(1) + "+-" + child
				+ "+0EK0001Y28APRDXBLHRNN3+6PABCDEF+9H123456789"
				+ "+SN.N3/CHILD*" + child.getDob() + "+S.N1/INFT*" + infant + infant.getDob() + "+ER+#", pnrMessage);

		booking.setPnr("ABCDEF");
		// After *ABCDEF and FIP come the passenger types and one FWF entry per passenger in sorted
		// order, the infant last; CREDIT_CARD gives an MPCC entry followed by the card details
		// entry.
		assertEquals(LOGIN + "+*ABCDEF+FIP+4PPADT/CNN/INF+FWF|QN1|NN1+FWF|QN1|NN2+FWF|QN2|NN3|PDCNN7"
				+ "+FWF|QN3|NI1" + infant + "|PDINF12MTS+FWS+FWP|MPCC+FWP1|CCVI4111111111111111|CE1220|CD1234+"
				+ "FEWR|TPVQQ19+#", booking.getTstMessage());
	}

	@Test
	void aChildAloneTravelsAsAnUnaccompaniedMinor() {
		Child child = new Child(Gender.MALE);
		// Marked unaccompanied, a lone child gets SN.CHLD and ST.S1N1/UMNR entries in place of the
		// SN.N3/CHILD entry, and the sell entry takes 1 seat.
		child.setUnAccompaniedMinor(true);
		Booking booking = party(Arrays.asList(child), 0, 1, 0);
		booking.setModeOfPayment(PaymentType.CASH);
		assertEquals(LOGIN + "+-" + child + "+0EK0001Y28APRDXBLHRNN1+6PABCDEF+9H123456789+SN.CHLD*" + child.getDob()
				+ "+ST.S1N1/UMNR*1UM08+ER+#", booking.getPNRMessage());
		booking.setPnr("GHIJKL");
		// With no adults the type entry is 4P/CNN, and CASH pays with MPCASH between two FWS
		// entries.
		assertEquals(LOGIN + "+*GHIJKL+FIP+4P/CNN+FWF|QN1|NN1|PDCNN7+FWS+FWP|MPCASH+FWS+FEWR|TPVQQ19+#",
				booking.getTstMessage());
	}

	/**
	 * Every party flies the same EK0001 flight in Y from DXB to LHR; the counts are passed apart
	 * from the list, and the list is copied into a new ArrayList for the booking.
	 */
	private static Booking party(List<? extends Passenger> passengers, int adults, int children, int infants) {
		Booking booking = new Booking();
		booking.setFlight(new Flight("EK", "0001", "Y", "28APR", "DXB", "LHR"));
		booking.setPassengerList(new ArrayList<Passenger>(passengers));
		booking.setAdultCount(adults);
		booking.setChildCount(children);
		booking.setInfantCount(infants);
		return booking;
	}
}
