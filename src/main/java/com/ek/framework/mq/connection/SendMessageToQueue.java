package com.ek.framework.mq.connection;

import com.ibm.mq.MQEnvironment;
import com.ibm.mq.jms.MQQueue;
import com.ibm.mq.jms.MQQueueConnectionFactory;

import javax.jms.QueueConnection;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;

/**
 * Sends JMS text messages through MQ. Connection, session and sender are static, and each call to
 * init replaces them.
 */
public class SendMessageToQueue {

	private static int QUEUE_PORT;
	private static String HOST;
	private static String QUEUE_MANAGER;
	private static String CHANNEL;
	private static String QUEUUE_NAME;

	protected static QueueConnection queueConnection;

	private static MQQueue mQueue = null;
	private static QueueSession queueSession = null;
	private static QueueSender sender = null;

	public static final int NO_OF_MESSAGES_TO_SEND = 2;
	public String BSM1;
	public String msgid;



	/**
	 * Sends a test message and prints the reply
	 * @param args
	 * @throws Throwable
	 */
	public static void main(String[] args) throws Throwable {

		
		String message="W024DDCN6VQQA301I+I+BSOX+#";
		sendTextMessage(message);
		// Reads the reply through ReadFromQueue, which waits up to 15 seconds per get and stops at
		// the first get that finds no message.
		String message1 = ReadFromQueue.getMessage();
	
		System.out.println(message1);
		
	}


	/**
	 * Opens the connection, session and sender
	 * @return
	 * @throws Throwable 
	 */
	public static Boolean init() throws Throwable {	
		try{
			HOST = "mq6.example";
			QUEUE_PORT = 1421;
			QUEUE_MANAGER = "CSQ6";
			CHANNEL = "CLI00.CSQ4.TESTAUTOM";
			QUEUUE_NAME="TEST.ALCSACCP.AUTOMATION";
			// These static MQEnvironment values are also set by the init methods of ConnectionJava
			// and ReadFromQueue. Whichever init runs last decides them.
			MQEnvironment.hostname=HOST;
			MQEnvironment.channel=CHANNEL;
			MQEnvironment.port=QUEUE_PORT;


			MQQueueConnectionFactory factory = new MQQueueConnectionFactory();
			// client transport
			factory.setTransportType(1);
			factory.setHostName(HOST);
			factory.setQueueManager(QUEUE_MANAGER);
			factory.setPort(QUEUE_PORT);
			factory.setChannel(CHANNEL);

			// The connection of an earlier init is closed, with its session and sender, before
			// it is replaced.
			if (queueConnection != null)
				queueConnection.close();
			queueConnection = factory.createQueueConnection();

			mQueue = new MQQueue();
			// Persistence and CCSID are each set twice on this queue. The later calls,
			// setPersistence(2) and setCCSID(500), override the earlier ones.
			mQueue.setPersistence(1);
			mQueue.setCCSID(MQEnvironment.CCSID);
			mQueue.setBaseQueueManagerName(QUEUE_MANAGER);
			mQueue.setBaseQueueName(QUEUUE_NAME);
			mQueue.setTargetClient(1);

			mQueue.setCCSID(500);

			// The session is not transacted and uses auto-acknowledge, so a send takes effect
			// without a commit call.
			queueSession = queueConnection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
			mQueue.setFailIfQuiesce(0);
			mQueue.setPersistence(2);
			mQueue.setEncoding(1);

			sender = queueSession.createSender(mQueue);
		}catch(Exception e){
			e.printStackTrace();
			// init reports failure by returning false, not by throwing.
			return false;
		}
		return true;
	}

	/**
	 * Sends the text to the queue
	 * @param inputMessage
	 * @return
	 * @throws Throwable 
	 */
	public static Boolean sendTextMessage(String inputMessage) throws Throwable  {
		if(inputMessage!=null){
			// A missing "+#" suffix only prints a warning, and the message is still sent. Null
			// input skips the check entirely.
			if(inputMessage.endsWith("+#")==false){
				System.out.println("Message must end with +#");
				System.out.println(inputMessage);
			}
		}

		try {
			// Every send runs init again, which replaces the connection.
			if(init()==false)
				throw new Exception("Could not open the connection, session or sender");
		} catch (Throwable e) {
			e.printStackTrace();
			System.out.println("Could not intialize connection to the queue");
			return false;
		}

		try{

			TextMessage message;

			message = queueSession.createTextMessage();
			message.setText(inputMessage);
			System.out.println("Sending the below message");
			sender.send(message);
			System.out.println(inputMessage);
			System.out.println("MESSAGE SENT SUCCSSESFULLY.........");
			
			
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
		return true;

	}


	/**
	 * Closes the sender, session and connection
	 * @return
	 * @throws Throwable
	 */
	public int end() 
			throws Throwable {
		// The null checks let end run safely even when init never completed.
		if (sender != null)
			sender.close();
		if (queueSession != null)
			queueSession.close();
		if (queueConnection != null)
			queueConnection.close();

		return 0;
	}




}
