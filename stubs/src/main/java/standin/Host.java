package standin;

import org.apache.activemq.broker.BrokerService;

/**
 * The stand-in host: plays, on this machine, the hosts that the project talks to. The IBM MQ
 * queue managers CSQ4 and CSQ6 are embedded ActiveMQ brokers on loopback, the reservation
 * services an HTTP server on localhost, and the mainframe a listener on the queues between them.
 */
public class Host {

	private static boolean started;

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("Stand-in host running; Ctrl+C stops it");
		Thread.currentThread().join();
	}

	/**
	 * Starts every part of the host once in this JVM; a second call does nothing.
	 */
	public static synchronized void start() throws Exception {
		if (started)
			return;
		startQueueManager("CSQ4", 1417);
		startQueueManager("CSQ6", 1421);
		ReservationServices.start();
		Mainframe.start();
		started = true;
	}

	private static void startQueueManager(String name, int port) throws Exception {
		BrokerService broker = new BrokerService();
		broker.setBrokerName(name);
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.addConnector("tcp://127.0.0.1:" + port);
		broker.start();
	}
}
