package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * A booking of the stand-in host, in the one store that its reservation services and its
 * mainframe share. Dates are matched on day and month, as the mainframe writes them ("28APR").
 */
class Reservation {

	private static final Map<String, Reservation> FILED = new LinkedHashMap<String, Reservation>();
	private static final Map<String, Integer> SEATS_TAKEN = new HashMap<String, Integer>();
	private static final Random RANDOM = new Random();
	private static int checkIns;

	final List<String> names = new ArrayList<String>();
	/** The mainframe's contact, service and TST entries, as they were sent. */
	final List<String> entries = new ArrayList<String>();
	String locator;
	String carrierCode;
	String flightNumber;
	String flightDate;
	String origin;
	String destination;
	String classOfTravel;
	int seats;
	String frequentFlyerNumber;
	String seatNumber;
	String referenceNumber;

	static {
		sample("PSW7BW", "TESTPAX/AMRS");
		sample("FTREMW", "DOE/JOHNMR");
	}

	Reservation(String carrierCode, String flightNumber, String flightDate, String origin, String destination,
			String classOfTravel) {
		this.carrierCode = carrierCode;
		this.flightNumber = flightNumber;
		this.flightDate = flightDate;
		this.origin = origin;
		this.destination = destination;
		this.classOfTravel = classOfTravel;
	}

	static synchronized Reservation find(String locator) {
		return FILED.get(locator);
	}

	/**
	 * Files the booking under a new six-letter record locator and returns the locator.
	 */
	static synchronized String file(Reservation reservation) {
		do {
			StringBuilder locator = new StringBuilder();
			for (int i = 0; i < 6; i++)
				locator.append((char) ('A' + RANDOM.nextInt(26)));
			reservation.locator = locator.toString();
		} while (FILED.containsKey(reservation.locator));
		FILED.put(reservation.locator, reservation);
		return reservation.locator;
	}

	static synchronized List<String> onFlight(String carrierCode, String flightNumber, String flightDate,
			String origin, String destination, String classOfTravel) {
		String cabin = new Reservation(carrierCode, flightNumber, flightDate, origin, destination, classOfTravel).cabin();
		List<String> locators = new ArrayList<String>();
		for (Reservation reservation : FILED.values()) {
			if (reservation.cabin().equals(cabin))
				locators.add(reservation.locator);
		}
		return locators;
	}

	/**
	 * Gives the booking the next free seat of its cabin on its flight, once: a booking checked in
	 * again keeps its seat.
	 */
	void checkIn() {
		synchronized (Reservation.class) {
			if (seatNumber != null)
				return;
			String cabin = cabin();
			int taken = SEATS_TAKEN.getOrDefault(cabin, 0);
			SEATS_TAKEN.put(cabin, taken + 1);
			seatNumber = (taken / 6 + 1) + String.valueOf("ABCDEF".charAt(taken % 6));
			referenceNumber = String.format("%06d", ++checkIns);
		}
	}

	private String cabin() {
		return String.join("|", carrierCode, flightNumber, flightDate.substring(0, 5), origin, destination,
				classOfTravel).toUpperCase();
	}

	private static void sample(String locator, String name) {
		Reservation reservation = new Reservation("EK", "0001", "28APR", "DXB", "LHR", "Y");
		reservation.names.add(name);
		reservation.seats = 1;
		reservation.locator = locator;
		FILED.put(locator, reservation);
	}
}
