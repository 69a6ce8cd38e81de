package com.ek.framework.mq.connection;

import com.ibm.mq.MQEnvironment;
import com.ibm.mq.MQException;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

/**
 * Program to read messages from MQ queue
 */
public class ReadFromQueue {

	static String queueMgrName="CSQ4";
	static String getQueueName="ALCSACCP.TEST.AUTOMATION";
	static MQQueueManager queueMgr = null;
	static MQQueue getQueue = null;
	MQQueue putQueue = null;
	static MQGetMessageOptions gmo = new MQGetMessageOptions();
	MQMessage requestMsg = new MQMessage();
	static MQMessage responseMsg = new MQMessage();
	String msgBody = null;
	
	/**
	 * Reads the messages from the queue
	 * @return
	 * @throws Throwable
	 */
	public static String getMessage() 
			throws Throwable
			{
		// An empty result means no message was read.
		return action();

			}

	public static void main(String[] arg)
			throws Throwable
			{
		init();
		action();
		end();
			}

	/**
	 * Connects to the queue manager and opens the queue
	 * @return
	 * @throws Throwable
	 */
	public static Boolean init() 
			throws Throwable
			{	
		try{
			// A queue manager that an earlier init opened is closed before it is replaced.
			if (queueMgr != null)
				end();
			MQEnvironment.hostname = "mq4.example";
			MQEnvironment.port = 1417;
			MQEnvironment.channel = "CLI00.CSQ4.TESTAUTOM";
			queueMgr = new MQQueueManager(queueMgrName);
			getQueue = queueMgr.accessQueue(getQueueName, 17);
		}
		catch(Exception e){
			e.printStackTrace();
			// The original exception is printed and then replaced, so the thrown exception does
			// not carry the cause.
			throw new Exception("Error connecting to queue manager or accessing queues.");
		}
		return true;
			}

	/**
	 * Collects messages until none is left or the text contains "2033"
	 * @return
	 * @throws Throwable
	 */
	public static String action()
			throws Throwable
			{
		String msg = "";

		try {
			// action connects by itself, so callers do not need to call init first. Every call
			// reconnects.
			init();
		} catch (Throwable e) {
			e.printStackTrace();
			throw new Exception("Could not connect to output queue");
		}
		while(true)  {
			// Adds one second before each get, on top of the wait interval set below.
			Thread.sleep(1000);
			try
			{
				gmo.matchOptions = 2;   
				gmo.options = 1;
				// Allow to wait for 15 seconds
				gmo.waitInterval=15000; 
				getQueue.get(responseMsg,gmo);
				// The whole message is read as a string of its total length. It is then converted
				// to bytes and back to a String with the platform default charset.
				byte[] responseMsgData = responseMsg.readStringOfByteLength(responseMsg.getTotalMessageLength()).getBytes();
				// Messages are joined with no separator between them.
				msg = msg+new String(responseMsgData);
				System.out.println(msg);
			}
			catch(Exception e){
				// A get whose wait runs out with no message (reason 2033) ends the loop, and the
				// text collected so far is returned; it may be empty. Any other failure is thrown.
				ReadFromQueue.end();
				if(!(e instanceof MQException) || ((MQException)e).reasonCode!=2033)
					throw e;
				return msg;
			}
			// The check runs on the accumulated text, so a "2033" that spans two messages also
			// stops the loop.
			if(msg.contains("2033"))  {
				ReadFromQueue.end();
				return msg;
			}
		}

			}

	/**
	 * Closes the queue and the queue manager
	 * @return
	 * @throws Throwable
	 */
	public static int end() 
			throws Throwable
			{

		try {
			 // If init never ran, these fields are null. The resulting exception is caught below,
			 // and end still returns 0.
			 getQueue.close();
			 
			queueMgr.close();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Exception in closing the connections");
		}
		return 0;
			}



}
