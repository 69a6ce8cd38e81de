/*
 * Each message is answered by answer, which walks its entries in order and keeps one booking in
 * progress: name, sell and contact entries build a new unfiled booking, "*" loads a filed one by
 * locator, ER files the built booking once and shows it, and FIP prices the current booking as a
 * fare per class times its seats. An entry it does not know gets a NOT UNDERSTOOD line instead of
 * failing the whole message.
 */
package standin;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;

/**
 * Stand-in for the airline's mainframe: takes each text message from TEST.ALCSACCP.AUTOMATION on
 * CSQ6 and puts one reply, a line for each entry, on ALCSACCP.TEST.AUTOMATION on CSQ4, working on
 * the store of bookings. A message is entries joined by "+" and closed by "#"; the first entry is
 * the terminal address, which the reply's first line repeats.
 */
class Mainframe implements MessageListener {

	private static final Pattern SELL = Pattern
			.compile("0([A-Z0-9]{2})(\\d{1,4})([A-Z])(\\d{2}[A-Z]{3})([A-Z]{3})([A-Z]{3})NN(\\d+)");

	private final Session replySession;
	private final MessageProducer replies;

	private Mainframe(Session replySession) throws JMSException {
		this.replySession = replySession;
		replies = replySession.createProducer(replySession.createQueue("ALCSACCP.TEST.AUTOMATION"));
	}

	static void start() throws JMSException {
		Connection replyConnection = new ActiveMQConnectionFactory("tcp://127.0.0.1:1417").createConnection();
		Mainframe mainframe = new Mainframe(replyConnection.createSession(false, Session.AUTO_ACKNOWLEDGE));
		Connection entryConnection = new ActiveMQConnectionFactory("tcp://127.0.0.1:1421").createConnection();
		Session entrySession = entryConnection.createSession(false, Session.AUTO_ACKNOWLEDGE);
		entrySession.createConsumer(entrySession.createQueue("TEST.ALCSACCP.AUTOMATION")).setMessageListener(mainframe);
		entryConnection.start();
	}

	@Override
	public void onMessage(Message message) {
		try {
			replies.send(replySession.createTextMessage(answer(((TextMessage) message).getText())));
		} catch (JMSException e) {
			e.printStackTrace();
		}
	}

	private static String answer(String message) {
		String[] entries = message.split("\\+");
		StringBuilder reply = new StringBuilder(entries[0]);
		Reservation booking = null;
		for (int i = 1; i < entries.length && !entries[i].equals("#"); i++) {
			String entry = entries[i];
			Matcher sell = SELL.matcher(entry);
			String line = "OK";
			if (entry.equals("I") || entry.startsWith("BSIX") || entry.equals("BSOX") || entry.startsWith("BLI")) {
				// the sign entries are acknowledged
			} else if (entry.startsWith("-") || sell.matches() || startsWithOneOf(entry, "6P", "9H", "SN", "S.N", "ST")) {
				if (booking == null)
					booking = new Reservation(null, null, null, null, null, null);
				if (entry.startsWith("-")) {
					booking.names.add(entry.substring(1));
				} else if (sell.matches()) {
					booking.carrierCode = sell.group(1);
					booking.flightNumber = sell.group(2);
					booking.classOfTravel = sell.group(3);
					booking.flightDate = sell.group(4);
					booking.origin = sell.group(5);
					booking.destination = sell.group(6);
					booking.seats = Integer.parseInt(sell.group(7));
				} else {
					booking.entries.add(entry);
				}
			} else if (entry.equals("ER")) {
				if (booking == null || booking.names.isEmpty() || booking.carrierCode == null) {
					line = "NOTHING TO FILE";
				} else {
					if (booking.locator == null)
						Reservation.file(booking);
					line = show(booking);
				}
			} else if (entry.startsWith("*")) {
				booking = Reservation.find(entry.substring(1));
				line = booking == null ? "NO PNR " + entry.substring(1) : show(booking);
			} else if (entry.equals("FIP") || startsWithOneOf(entry, "4P", "FWF", "FWS", "FWP", "FEWR")) {
				if (booking == null || booking.locator == null)
					line = "NO PNR";
				else if (entry.equals("FIP"))
					line = "!TM AED" + fare(booking.classOfTravel) * booking.seats + " !OD" + booking.origin
							+ booking.destination;
				else
					booking.entries.add(entry);
			} else {
				line = "NOT UNDERSTOOD " + entry;
			}
			reply.append('\n').append(line);
		}
		return reply.toString();
	}

	private static String show(Reservation booking) {
		StringBuilder shown = new StringBuilder("REC LOC ").append(booking.locator);
		for (int i = 0; i < booking.names.size(); i++)
			shown.append(' ').append(i + 1).append('.').append(booking.names.get(i));
		shown.append(' ').append(booking.carrierCode).append(booking.flightNumber).append(booking.classOfTravel)
				.append(booking.flightDate.substring(0, 5)).append(booking.origin).append(booking.destination)
				.append(booking.seats);
		for (String entry : booking.entries)
			shown.append(' ').append(entry);
		return shown.toString();
	}

	private static int fare(String classOfTravel) {
		switch (classOfTravel) {
		case "F":
			return 4000;
		case "J":
			return 2500;
		default:
			return 900;
		}
	}

	private static boolean startsWithOneOf(String entry, String... prefixes) {
		for (String prefix : prefixes) {
			if (entry.startsWith(prefix))
				return true;
		}
		return false;
	}
}
